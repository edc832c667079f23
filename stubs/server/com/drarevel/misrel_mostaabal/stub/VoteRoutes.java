package com.drarevel.misrel_mostaabal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** The stand-in's routes for the school's polls and the parents' complaints and suggestions (see SchoolServer). */
final class VoteRoutes {

    static void register(final SchoolServer s) {
        // the school's last poll, without its replies
        s.route("GET", ".*/SchoolSevices/api/SchoolKey/74/User/(\\d+)/GetLastVote", r -> {
            JsonArray votes = s.table("votes");
            if (votes.size() == 0) {
                return SchoolServer.answer(500, "Votes", JsonNull.INSTANCE);
            }
            JsonObject poll = votes.get(votes.size() - 1).getAsJsonObject().deepCopy();
            poll.remove("Replies");
            return SchoolServer.answer(200, "Votes", poll);
        });

        // the user's choice is kept with the poll
        s.route("POST", ".*/SchoolSevices/api/SchoolKey/74/User/(\\d+)/VoiteReplay", r -> {
            JsonObject poll = s.find("votes", "VoiceId", r.form.get("VoiteId"));
            String option = r.form.get("OptionName");
            boolean known = false;
            if (poll != null) {
                for (JsonElement o : poll.getAsJsonArray("VotingOptions")) {
                    known |= o.getAsJsonObject().get("OptionName").getAsString().equals(option);
                }
            }
            if (!known) {
                return SchoolServer.answer(400, "Obj", JsonNull.INSTANCE);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("UserId", r.intGroup(1));
            reply.addProperty("OptionName", option);
            poll.getAsJsonArray("Replies").add(reply);
            JsonObject obj = new JsonObject();
            obj.add("VoiteId", poll.get("VoiceId"));
            obj.addProperty("OptionName", option);
            return SchoolServer.answer(200, "Obj", obj);
        });

        // a parent's complaint or suggestion about one of his children
        s.route("POST", ".*/SchoolSevices/api/SchoolKey/74/User/(\\d+)/PushContact", r -> {
            JsonObject parent = s.find("users", "UserID", r.form.get("ParentUserId"));
            String state = r.form.get("State");
            if (parent == null || !parent.has("Children") || !parent.getAsJsonArray("Children").contains(new JsonPrimitive(r.intGroup(1)))
                    || !"Complaints".equals(state) && !"Suggestions".equals(state)) {
                return SchoolServer.answer(400, "Obj", JsonNull.INSTANCE);
            }
            JsonArray complaints = s.table("complaints");
            JsonObject row = new JsonObject();
            row.addProperty("Id", complaints.size() + 1);
            row.addProperty("StudentId", r.intGroup(1));
            row.add("ParentUserId", parent.get("UserID"));
            row.addProperty("State", state);
            row.addProperty("Message", r.form.get("Message"));
            complaints.add(row);
            return SchoolServer.answer(200, "Obj", row);
        });
    }
}
