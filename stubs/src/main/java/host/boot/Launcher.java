// Stand-in host: the launcher, doing Fabric Loader's part. Not Fabric's code.
package host.boot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Reads every fabric.mod.json on the classpath, applies the mixins of the configs they name with the real Mixin
 * library through a transforming class loader, then hands the entry points to the stand-in server.
 * Usage: java -cp CLASSPATH host.boot.Launcher [--datagen]
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            System.out.println("[host] Loading mod " + mod.get("id").getAsString());
            // Fabric Loader also accepts object entries with config and environment. This stub
            // reads strings only, so such an entry throws here.
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
            if (mod.has("entrypoints")) {
                for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
                    // Object entries with adapter and value, which Fabric Loader accepts, throw
                    // here too.
                    entry.getValue().getAsJsonArray().forEach(e -> entrypoints.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).add(e.getAsString()));
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        ClassLoader gameLoader = new GameClassLoader(Launcher.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(gameLoader);
        Class<?> server = gameLoader.loadClass("host.Server");
        server.getMethod("run", Map.class, boolean.class).invoke(null, entrypoints, List.of(args).contains("--datagen"));
        System.exit(0);
    }
}
