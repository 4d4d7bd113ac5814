package app.rive.runtime.kotlin.core;

import app.rive.runtime.kotlin.core.errors.RiveException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for a Rive file. The stand-in format is text, a "name=value" line each: "artboard",
 * then its "animation", "stateMachine" and "input" lines.
 */
public class File {
    private final List<Artboard> artboards = new ArrayList<>();

    public File(byte[] bytes) {
        Artboard artboard = null;
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.trim().split("=", 2);
            if (f.length < 2) continue;
            if (f[0].equals("artboard")) artboards.add(artboard = new Artboard(f[1]));
            else if (artboard != null) artboard.add(f[0], f[1]);
        }
    }

    public Artboard getFirstArtboard() {
        if (artboards.isEmpty()) throw new RiveException("No artboard in the file");
        return artboards.get(0);
    }
}
