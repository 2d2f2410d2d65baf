// Stand-in for Minecraft 1.21.11: MutableText, a literal with a style and appended siblings. Not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal) { this.literal = literal; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    public class_5250 method_27693(String string) { return method_10852(class_2561.method_43470(string)); }
    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }
    public class_2583 method_10866() { return style; }
    public List<class_2561> method_10855() { return siblings; }
    /**
     * Stub-only accessor; the game's text keeps its literal inside its content.
     */
    public String literal() { return literal; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal);
        siblings.forEach(sibling -> sb.append(sibling.getString()));
        return sb.toString();
    }
}
