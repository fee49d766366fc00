// Replacement server for the app's backends: boot services (zmrs/boot/v3/api) and the welcome images.
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.api.bootstrap.VersionRequest;
import com.belranix.mobile.rs.api.bootstrap.VersionResponse;
import com.fasterxml.jackson.databind.JsonNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class BootService implements Service {

    @Override
    public void routes(StubServer server) {
        server.add("POST", "/zmrs/boot/v3/api/version", VersionRequest.class, this, "version");
        server.add("GET", "/welcome_image/{locale}/{dpi}/{image}", StubServer.RAW, this, "welcomeImage");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        switch (op) {
            case "version":
                return version(call);
            case "welcomeImage":
                return welcomeImage(call);
            default:
                throw new IllegalArgumentException(op);
        }
    }

    /** From the seed's version entry of the app's platform: compatible from "minimum" on, an update below "latest". */
    private VersionResponse version(Call call) throws ServerError {
        JsonNode version = call.state().seed.path("version").path(String.valueOf(call.json().path("appPlatform").textValue()));
        String appVersion = call.json().path("appVersion").textValue();
        if (version.isMissingNode() || appVersion == null) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        VersionResponse response = new VersionResponse();
        response.setAppCompatible(compare(appVersion, version.path("minimum").asText()) >= 0);
        response.setAppUpdateAvailable(compare(appVersion, version.path("latest").asText()) < 0);
        response.setAppLatestVersion(version.path("latest").asText());
        response.setAppDownloadURL(version.path("downloadUrl").asText());
        response.setSite(version.path("site").textValue());
        return response;
    }

    /** Compares dotted versions number by number ("1.10" after "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** A JPEG of the seed's colour for this image, sized for the density bucket. */
    private byte[] welcomeImage(Call call) throws Exception {
        String colour = call.state().seed.path("welcomeImages").path(call.var("image")).textValue();
        if (colour == null) {
            throw new ServerError(ServiceErrorCode.ZnapServiceNotSupportedException);
        }
        int scale = "mdpi".equals(call.var("dpi")) ? 2 : "hdpi".equals(call.var("dpi")) ? 3 : 4;
        BufferedImage image = new BufferedImage(160 * scale, 240 * scale, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
