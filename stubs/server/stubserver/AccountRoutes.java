package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.ReplacementServer.Call;
import stubserver.ReplacementServer.Failure;
import stubserver.ReplacementServer.User;

/**
 * Part of the replacement server: accounts (seed/account.json). Log in, social sign-in, register,
 * activation, forgotten and changed password, log out, and the educator and distributor lists.
 *
 * Activation: a real server mails a link to each new address. Here a new account waits for
 * activation (539) until its link, GET Account/Activate?email=<address>, is followed, unless the
 * address is vouched for: its domain is one of the seed's verifiedDomains, or a social provider
 * gave it. Error codes: 501 wrong e-mail or password, 534 a social sign-in needs an e-mail, 539
 * activation pending, 533 e-mail already registered, 517 wrong current password, 204 no such
 * account (or nothing to do for it).
 */
class AccountRoutes {

    private static final int LOGIN_FAILED = 501;
    private static final int DUPLICATE_EMAIL = 533;
    private static final int EMAIL_NEEDED = 534;
    private static final int ACTIVATION_PENDING = 539;
    private static final int WRONG_PASSWORD = 517;
    private static final int NO_ACCOUNT = 204;

    private final ReplacementServer mServer;
    private final Set<String> mVerifiedDomains = new HashSet<>();
    /** Addresses (lower case) of the accounts that wait for their activation link. */
    private final Set<String> mPending = new HashSet<>();
    /** "provider:uid" of a social sign-in -> the address (lower case) of its account. */
    private final Map<String, String> mSocial = new HashMap<>();
    /** Social sign-ins answered 534: the address sent next for them is one the user typed. */
    private final Set<String> mAskedForEmail = new HashSet<>();

    AccountRoutes(ReplacementServer server) throws IOException, JSONException {
        mServer = server;
        JSONObject seed = ReplacementServer.seed("account");
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject seedUser = users.getJSONObject(i);
            User user = server.addUser(seedUser.getString("Email"), seedUser.getString("Password"));
            for (Iterator<String> keys = seedUser.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("Password") && !key.equals("Pending")) user.profile.put(key, seedUser.get(key));
            }
            if (seedUser.optBoolean("Pending")) setPending(user);
        }
        JSONArray domains = seed.getJSONArray("verifiedDomains");
        for (int i = 0; i < domains.length(); i++) mVerifiedDomains.add(domains.getString(i).toLowerCase(Locale.ROOT));
        JSONArray educatorRoles = seed.getJSONArray("educatorRoles");
        JSONArray distributors = seed.getJSONArray("distributors");

        // E06 (Email, Password): an unknown address or another password -> 501; an account not
        // yet activated -> 539; else the session (token and profile).
        server.route("Account/Login", this::login);
        // E08 (Provider, UID, Email, FirstName, LastName, PhotoURL): see socialProfile.
        server.route("Account/SocialProfile", this::socialProfile);
        // E09 (Email, Password, UserType and the type's field): an address already registered ->
        // 533; an address outside verifiedDomains -> the account is made and answers 539; else
        // the session.
        server.route("Account/Register", c -> register(c, educatorRoles, distributors));
        // E07 (emailid, or uid with type 3): the activation mail goes out again -> true for an
        // account waiting for activation; an unknown or already active account -> 204.
        server.route("Account/ResendVerification", this::resendVerification);
        // The activation link of the mail (email): a waiting account becomes active -> true;
        // else 204.
        server.route("Account/Activate", this::activate);
        // E10, E11: the choices of the registration spinners; no token needed, no error.
        server.route("Account/EducatorList", c -> educatorRoles);
        server.route("Account/DistributorList", c -> distributors);
        // E12 (EmailId): a reset mail goes out to a known address -> true; an unknown one -> 204.
        server.route("Account/ForgotPassword", c -> {
            if (server.user(c.param("EmailId")) == null) throw new Failure(NO_ACCOUNT);
            return null;
        });
        // E13 (token; CurrentPassword, NewPassword): no token -> 401; a current password that is
        // not the account's -> 517; else the new password replaces it.
        server.route("Account/ChangePassword", this::changePassword);
        // E14 (token): ends the session the token names -> true (the token answers 401 from then
        // on); no token or an ended one -> 204.
        server.route("Account/Logout", this::logout);
    }

    private synchronized Object login(Call call) throws Exception {
        User user = mServer.user(call.param("Email"));
        if (user == null || user.password == null || !user.password.equals(call.param("Password"))) {
            throw new Failure(LOGIN_FAILED);
        }
        return session(user);
    }

    /**
     * A provider id joined to an account signs that account in. An id not yet joined: without an
     * e-mail -> 534; an address already joined to another id of the provider -> 534 (the user is
     * asked for another); else the id is joined to the account of the address, made if new. An
     * address the provider gave vouches for the account (it is active); an address typed after a
     * 534 does not: a new account made with it waits for activation (539).
     */
    private synchronized Object socialProfile(Call call) throws Exception {
        String provider = call.param("Provider");
        String key = provider + ":" + call.param("UID");
        String email = call.param("Email");
        User user = mServer.user(mSocial.get(key));
        if (user == null) {
            if (email == null || email.trim().isEmpty() || joinedToOtherId(provider, key, email)) {
                mAskedForEmail.add(key);
                throw new Failure(EMAIL_NEEDED);
            }
            boolean typed = mAskedForEmail.remove(key);
            user = mServer.user(email);
            if (user == null) {
                user = mServer.addUser(email, null);
                putIfGiven(user.profile, "FirstName", call.param("FirstName"));
                putIfGiven(user.profile, "LastName", call.param("LastName"));
                putIfGiven(user.profile, "ProfileImage", call.param("PhotoURL"));
                if (typed) setPending(user);
            } else if (!typed) {
                mPending.remove(lower(email));
            }
            mSocial.put(key, lower(email));
        }
        return session(user);
    }

    private synchronized Object register(Call call, JSONArray educatorRoles, JSONArray distributors) throws Exception {
        String email = call.param("Email");
        if (mServer.user(email) != null) throw new Failure(DUPLICATE_EMAIL);
        User user = mServer.addUser(email, call.param("Password"));
        JSONObject profile = user.profile;
        profile.put("ProfileTypeId", Integer.parseInt(call.param("UserType")));
        putIfGiven(profile, "BarberLicense", call.param("BarberLicense"));
        putIfGiven(profile, "BeautySchool", call.param("BeautySchool"));
        if (call.param("BeautySchoolGraduationDate") != null) {
            profile.put("BeautySchoolGraduationDate", call.param("BeautySchoolGraduationDate") + "T00:00:00");
        }
        putIfGiven(profile, "SalonName", call.param("Salon"));
        putIfGiven(profile, "EducatorRole", textOf(educatorRoles, call.param("MatrixEducator")));
        putIfGiven(profile, "Distributor", textOf(distributors, call.param("Distributor")));
        if (!mVerifiedDomains.contains(lower(email).replaceFirst(".*@", ""))) setPending(user);
        return session(user);
    }

    private synchronized Object resendVerification(Call call) throws Exception {
        User user = mServer.user(call.param("emailid"));
        if (user == null && "3".equals(call.param("type"))) {
            for (Map.Entry<String, String> social : mSocial.entrySet()) {
                if (social.getKey().endsWith(":" + call.param("uid"))) user = mServer.user(social.getValue());
            }
        }
        if (user == null || !mPending.contains(lower(user.email))) throw new Failure(NO_ACCOUNT);
        return null;
    }

    private synchronized Object activate(Call call) throws Exception {
        if (call.param("email") == null || !mPending.remove(lower(call.param("email")))) throw new Failure(NO_ACCOUNT);
        return null;
    }

    private synchronized Object changePassword(Call call) throws Exception {
        User user = mServer.signedIn(call);
        if (user.password == null || !user.password.equals(call.param("CurrentPassword"))) {
            throw new Failure(WRONG_PASSWORD);
        }
        user.password = call.param("NewPassword");
        return null;
    }

    private synchronized Object logout(Call call) throws Exception {
        if (call.user == null) throw new Failure(NO_ACCOUNT);
        mServer.tokens.remove(call.user.token);
        return null;
    }

    /**
     * The login answer: 539 while the account waits for activation; else its token, which from
     * now on names it, and the profile fields the app keeps.
     */
    private JSONObject session(User user) throws Exception {
        if (mPending.contains(lower(user.email))) throw new Failure(ACTIVATION_PENDING);
        mServer.tokens.put(user.token, user);
        JSONObject profile = new JSONObject();
        for (String key : new String[]{"ProfileId", "FirstName", "LastName", "ProfileImage"}) {
            profile.put(key, user.profile.get(key));
        }
        return new JSONObject().put("UserToken", user.token).put("Profile", profile);
    }

    /** The account waits for its activation link; its token names nobody until then. */
    private void setPending(User user) {
        mPending.add(lower(user.email));
        mServer.tokens.remove(user.token);
    }

    private boolean joinedToOtherId(String provider, String key, String email) {
        for (Map.Entry<String, String> social : mSocial.entrySet()) {
            if (social.getValue().equals(lower(email)) && social.getKey().startsWith(provider + ":")
                    && !social.getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** The Text of the list entry whose Key was sent; null when none was sent. */
    private static String textOf(JSONArray list, String key) throws JSONException {
        for (int i = 0; key != null && i < list.length(); i++) {
            if (String.valueOf(list.getJSONObject(i).getInt("Key")).equals(key)) return list.getJSONObject(i).getString("Text");
        }
        return key;
    }

    private static void putIfGiven(JSONObject profile, String key, String value) throws JSONException {
        if (value != null && !value.isEmpty()) profile.put(key, value);
    }

    private static String lower(String email) {
        return email.toLowerCase(Locale.ROOT);
    }
}
