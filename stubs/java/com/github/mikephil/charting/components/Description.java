package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart Description; this stand-in draws no description.
 */
public class Description extends ComponentBase {
}
