/*
 * Five color names; colors() returns a new list of their names as strings, in declaration order.
 */
package app.chat.model;

import java.util.ArrayList;
import java.util.List;

public enum ColorPalette {
    White,
    Green,
    Yellow,
    Red,
    Blue;

    public static List<String> colors() {
        ColorPalette[] values = ColorPalette.values();
        List<String> colors = new ArrayList<>();
        for(ColorPalette p: values) {
            colors.add(p.name());
        }
        return colors;
    }
}
