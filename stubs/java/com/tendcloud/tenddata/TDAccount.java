package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's account types (see TCAgent).
 */
public class TDAccount {
    public enum AccountType { ANONYMOUS, REGISTERED }
}
