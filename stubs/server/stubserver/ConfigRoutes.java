package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Part of the replacement server: the app's configuration (seed/config.json).
 */
class ConfigRoutes {

    ConfigRoutes(ReplacementServer server) throws IOException, JSONException {
        JSONObject seed = ReplacementServer.seed("config");
        // E01: the site's relative addresses (privacy, terms, finders, contact, ...); no token
        // needed, no error.
        server.route("Configuration/GetUrls", c -> seed.getJSONObject("urls"));
        // E02: the try-on consent text and the privacy link; no token needed, no error.
        server.route("home/GetAppConfigData", c -> seed.getJSONObject("appConfig"));
    }
}
