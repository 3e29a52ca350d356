package com.app.hubert.guide.model;

/**
 * Stand-in for NewbieGuide's highlight shapes (see NewbieGuide).
 */
public class HighLight {
    public enum Shape { CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE }
}
