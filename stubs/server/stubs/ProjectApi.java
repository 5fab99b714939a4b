/*
 * Stand-in for the project-enquiry backend (path after /project_enq/): contact types, clients,
 * project types, and the projects themselves (list, update, delete). A project row keeps the
 * client's code and its contact type's id; the list adds the client's name and the type's name.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONObject;
import stubs.StubServer.Reply;

class ProjectApi {
    /** Form field the app sends -> column of the project row. */
    private static final String[][] FIELDS = {
            {"project_name", "project_name"}, {"project_eq_no", "project_eq_no"}, {"client_id", "client_id"},
            {"typeid", "type_id"}, {"ref_name", "ref_name"}, {"file_location", "file_location"},
            {"file_loc_type", "file_loc_type"}, {"project_area", "project_area"}, {"project_area_1", "project_area_1"},
            {"rate", "rate"}, {"rate_1", "rate_1"}, {"rt", "amt_rate"}, {"rt_1", "amt_rate_1"}, {"fees", "fees"},
            {"status", "status"}, {"project_date", "project_date"}, {"internal_ref", "internal_ref"},
            {"internal_ref_type", "internal_ref_type"}, {"external_ref_type", "external_ref_type"},
            {"external_ref", "external_ref"}, {"ptypeid", "project_type"}, {"arch_name", "arch_name"},
            {"pro_remark", "pro_remark"}, {"start_date", "start_date"}, {"handle_by", "handle_by"},
            {"from_date", "from_date"}, {"to_date", "to_date"}};

    static void register(StubServer s) {
        s.on("Ctype_controller/Ctype", (c, db) -> Reply.ok(new JSONObject().put("data", db.table("ctypes"))));
        s.on("Ptype_controller/Ptype", (c, db) -> Reply.ok(new JSONObject().put("data", db.table("ptypes"))));
        s.on("Client_controller/Client", (c, db) -> Reply.ok(new JSONObject().put("data", db.table("clients"))));
        s.on("Project_controller/getClientData", (c, db) -> Reply.ok(new JSONObject().put("data", db.table("clients"))));

        s.on("Project_controller/Project", (c, db) -> {
            if (c.method.equals("DELETE")) {
                return db.remove("projects", "project_id", c.arg(0))
                        ? Reply.message(200, "Project deleted") : Reply.message(404, "No such project");
            }
            if (c.method.equals("PUT")) {
                if (db.user(c.param("key")) == null) return Reply.message(401, "Not logged in");
                JSONObject p = db.find("projects", "project_id", c.param("project_id"));
                if (p == null) return Reply.message(404, "No such project");
                for (String[] f : FIELDS) p.put(f[1], c.param(f[0]));
                return Reply.message(200, "Project updated");
            }
            JSONArray list = new JSONArray();
            for (JSONObject p : db.rows("projects")) {
                JSONObject row = new JSONObject(p.toString());
                JSONObject client = db.find("clients", "client_id", p.getString("client_id"));
                JSONObject type = db.find("ctypes", "id", p.getString("type_id"));
                row.put("client_name", client == null ? "" : client.getString("client_name"));
                row.put("type_name", type == null ? "" : type.getString("type_name"));
                list.put(row);
            }
            return list.length() == 0 ? Reply.message(404, "No projects found") : Reply.ok(new JSONObject().put("data", list));
        });
    }
}
