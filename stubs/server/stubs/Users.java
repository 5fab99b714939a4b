/* Stand-in for the backend's authentication calls: log-in, one user, the user list. */
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubs.StubServer.Reply;

class Users {
    static void register(StubServer s) {
        s.on("authentication/Login", (c, db) -> {
            JSONObject u = db.find("users", "email", c.param("email").trim());
            if (u == null || !u.getString("password").equals(c.param("password"))) {
                return Reply.message(401, "Wrong email or password");
            }
            return Reply.ok(new JSONObject().put("message", "Login successful").put("users", open(u)));
        });
        s.on("authentication/user", (c, db) -> {
            JSONObject u = db.user(c.arg(0));
            return u == null ? Reply.message(404, "No such user") : Reply.ok(new JSONObject().put("users", open(u)));
        });
        s.on("authentication/userlist", (c, db) -> {
            JSONArray list = new JSONArray();
            for (JSONObject u : db.rows("users")) list.put(open(u));
            return Reply.ok(new JSONObject().put("users", list));
        });
    }

    /** A user as the app reads it: every field but the password. */
    static JSONObject open(JSONObject u) throws JSONException {
        JSONObject copy = new JSONObject(u.toString());
        copy.remove("password");
        return copy;
    }
}
