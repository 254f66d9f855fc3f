/*
 * Six color names, adding Black between Red and Blue; colors() returns a new list of their names
 * in declaration order.
 */
package app.chat.model;

import java.util.ArrayList;
import java.util.List;

public enum ExtendedColorPalette {
    White,
    Green,
    Yellow,
    Red,
    Black,
    Blue;

    public static List<String> colors() {
        ExtendedColorPalette[] values = ExtendedColorPalette.values();
        List<String> colors = new ArrayList<>();
        for(ExtendedColorPalette p: values) {
            colors.add(p.name());
        }
        return colors;
    }
}
