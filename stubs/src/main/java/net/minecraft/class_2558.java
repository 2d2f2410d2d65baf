// Stand-in for Minecraft 1.21.11: ClickEvent, its Action enum and one record per action. Not the game's code.
package net.minecraft;

import java.net.URI;

public interface class_2558 {
    class_2559 method_10851();

    /**
     * Five actions only; the game's enum also has show_dialog and custom, with records for them,
     * which this stub omits.
     */
    enum class_2559 {
        field_11749("open_url"), field_11750("run_command"), field_11745("suggest_command"),
        field_11748("change_page"), field_21462("copy_to_clipboard");

        private final String name;

        class_2559(String name) { this.name = name; }

        public String method_15434() { return name; }
    }

    record class_10608(URI uri) implements class_2558 {
        public class_2559 method_10851() { return class_2559.field_11749; }
    }

    record class_10609(String command) implements class_2558 {
        public class_2559 method_10851() { return class_2559.field_11750; }
    }

    record class_10610(String command) implements class_2558 {
        public class_2559 method_10851() { return class_2559.field_11745; }
    }

    record class_10605(int page) implements class_2558 {
        public class_2559 method_10851() { return class_2559.field_11748; }
    }

    record class_10606(String value) implements class_2558 {
        public class_2559 method_10851() { return class_2559.field_21462; }
    }
}
