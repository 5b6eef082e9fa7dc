// Part of the stand-in host (the real game and loaders can't be had here): what both host launchers
// share. A run folder holds world/, config/ and mods/; a server is started on the world with one local
// operator connected as in single player, and each line read is run as a console command.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public abstract class Host implements LoaderHooks {
    /** The name of the local player. */
    public static final String LOCAL_PLAYER = "Player";

    protected final Path runDir;
    protected final ClassLoader modLoader;
    private MinecraftServer server;

    protected Host(ClassLoader modLoader, Path runDir) {
        this.modLoader = modLoader;
        this.runDir = runDir.toAbsolutePath().normalize();
        Thread.currentThread().setContextClassLoader(modLoader);
    }

    /** Starts a server on the run folder's world and connects the local operator. */
    public MinecraftServer startServer() {
        server = new MinecraftServer(runDir.resolve("world"), this);
        server.start();
        PayloadChannel.clientPlayer = server.join(LOCAL_PLAYER, 4);
        startClient();
        return server;
    }

    public MinecraftServer server() {
        return server;
    }

    /** The local player while connected. */
    public class_3222 localPlayer() {
        return PayloadChannel.clientPlayer;
    }

    /** Runs each line as a console command until the server stops or the input ends (then it stops). */
    public void console(InputStream input) throws IOException {
        BufferedReader lines = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        String line;
        while (server.method_3806() && (line = lines.readLine()) != null) {
            if (!line.isBlank()) {
                server.method_3734().method_44252(server.method_3739(), line.trim());
            }
        }
        server.method_3747();
    }

    @Override
    public void stopped(MinecraftServer server) {
        PayloadChannel.clientPlayer = null;
    }

    /** The local player's client; connected (it has a network handler) while the server runs. */
    public class_310 client() {
        return class_310.method_1551();
    }

    /** Starts the client side of the mod once the local player is connected; no screen is open yet. */
    protected void startClient() {
        client().field_1755 = null;
    }
}
