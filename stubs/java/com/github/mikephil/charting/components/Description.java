/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * Description. The app only switches it off; this stand-in draws no description text.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public Description() {
    }
}
