package com.drarevel.misrel_mostaabal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The stand-in's routes for the school's accounts (see SchoolServer): login and logout, the user's data
 * and its editing, a parent's children and the count of a user's unread messages.
 */
final class AccountRoutes {

    static void register(final SchoolServer s) {
        // the user whose name and password match; the push token sent is kept with the user
        s.route("POST", ".*/SchoolSevices/api/Account/Login", r -> {
            JsonObject sent = r.json().getAsJsonObject();
            JsonObject u = s.find("users", "UserName", sent.get("Username").getAsString());
            if (u == null || !u.get("Password").getAsString().equals(sent.get("Password").getAsString())) {
                return SchoolServer.answer(503, "UserDetails", JsonNull.INSTANCE);
            }
            u.add("Token", sent.get("Token"));
            JsonObject details = new JsonObject();
            for (String field : new String[]{"UserID", "UserName", "Job", "UserType", "Name", "Password", "Email", "ImgUrl", "Mobile"}) {
                details.add(field, u.get(field));
            }
            return SchoolServer.answer(200, "UserDetails", details);
        });

        // the user's push token is dropped; any user id (none is stored right after a failed login) logs out
        s.route("POST", ".*/SchoolSevices/api/Account/LogOut", r -> {
            JsonObject u = s.find("users", "UserID", r.form.get("UserId"));
            JsonObject obj = new JsonObject();
            if (u != null) {
                u.remove("Token");
                obj.add("UserId", u.get("UserID"));
            }
            obj.addProperty("SchoolKey", Integer.parseInt(r.form.get("SchoolKey")));
            return SchoolServer.answer(200, "Obj", obj);
        });

        s.route("GET", ".*/SchoolSevices/api/SchoolKey/74/User/(\\d+)/UserInformation", r -> {
            JsonObject u = s.find("users", "UserID", r.group(1));
            if (u == null) {
                return SchoolServer.answer(404, "UserInformation", JsonNull.INSTANCE);
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"UserName", "Email", "Password", "Mobile"}) {
                info.add(field, u.get(field));
            }
            return SchoolServer.answer(200, "UserInformation", info);
        });

        // a student sends his old password; a parent editing a child's profile sends none
        s.route("POST", ".*/SchoolSevices/api/SchoolKey/74/User/(\\d+)/EditProfile", r -> {
            JsonObject u = s.find("users", "UserID", r.group(1));
            String old = r.form.get("OldPassword");
            if (u == null || old != null && !old.isEmpty() && !old.equals(u.get("Password").getAsString())) {
                JsonObject refused = SchoolServer.answer(400, "Obj", JsonNull.INSTANCE);
                refused.addProperty("Message", "The old password is wrong");
                return refused;
            }
            u.addProperty("UserName", r.form.get("Username"));
            u.addProperty("Password", r.form.get("Password"));
            u.addProperty("Email", r.form.get("Email"));
            u.addProperty("Mobile", r.form.get("Mobile"));
            JsonObject obj = new JsonObject();
            obj.add("Username", u.get("UserName"));
            for (String field : new String[]{"Password", "Email", "Mobile"}) {
                obj.add(field, u.get(field));
            }
            return SchoolServer.answer(200, "Obj", obj);
        });

        s.route("GET", ".*/SchoolSevices/api/SchoolKey/74/Parent/(\\d+)/GetChilderen", r -> {
            JsonObject parent = s.find("users", "UserID", r.group(1));
            if (parent == null || !parent.has("Children")) {
                return SchoolServer.answer(404, "Students", new JsonArray());
            }
            JsonArray students = new JsonArray();
            for (JsonElement id : parent.getAsJsonArray("Children")) {
                JsonObject child = s.find("users", "UserID", id.getAsString()), item = new JsonObject();
                item.add("Address", child.get("Address"));
                item.add("UserID", child.get("UserID"));
                item.add("Name", child.get("Name"));
                students.add(item);
            }
            return SchoolServer.answer(200, "Students", students);
        });

        // the user's unread messages and the unread replies to the messages he sent, a bare number
        s.route("GET", ".*/api/ParentInbox/getinpoxnumber", r -> {
            String user = r.query.get("User");
            int count = 0;
            for (JsonElement e : s.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("To").getAsString().equals(user) && !m.get("Read").getAsBoolean()) {
                    count++;
                }
                if (m.get("From").getAsString().equals(user)) {
                    for (JsonElement reply : m.getAsJsonArray("Replies")) {
                        JsonObject rep = reply.getAsJsonObject();
                        if (!rep.get("From").getAsString().equals(user) && !rep.get("Read").getAsBoolean()) {
                            count++;
                        }
                    }
                }
            }
            return count;
        });
    }
}
