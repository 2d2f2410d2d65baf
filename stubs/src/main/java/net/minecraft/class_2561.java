// Stand-in for Minecraft 1.21.11: Text. Not the game's code.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String string) { return new class_5250(string); }
    static class_5250 method_43473() { return new class_5250(""); }
    static class_2561 method_30163(String string) { return new class_5250(string); }
}
