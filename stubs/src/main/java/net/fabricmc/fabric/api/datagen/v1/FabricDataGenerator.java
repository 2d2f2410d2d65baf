// Stand-in for Fabric API: FabricDataGenerator; a pack is a folder under the output folder that its providers write into. Not Fabric's code.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricDataGenerator {
    private final Path outputFolder;

    public FabricDataGenerator(Path outputFolder) { this.outputFolder = outputFolder; }

    public Pack createPack() {
        try {
            return new Pack(Files.createDirectories(outputFolder));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike Fabric API's Pack, this one has no addProvider.
     */
    public record Pack(Path outputFolder) {
    }
}
