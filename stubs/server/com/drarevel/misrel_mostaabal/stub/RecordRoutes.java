package com.drarevel.misrel_mostaabal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in's routes for the student's records and the school's calendar (see SchoolServer). */
final class RecordRoutes {

    static void register(final SchoolServer s) {
        // the school's events for the calendar, in the asked language
        s.route("GET", ".*/SchoolSevices/api/(\\w+)/SchoolKey/74/GetEvenents", r -> {
            boolean ar = r.group(1).equals("ar");
            JsonArray events = new JsonArray();
            for (JsonElement e : s.table("events")) {
                JsonObject ev = e.getAsJsonObject(), item = new JsonObject();
                item.add("Name", ev.get(ar ? "NameAr" : "Name"));
                item.add("Description", ev.get(ar ? "DescriptionAr" : "Description"));
                item.add("EventDate", ev.get("EventDate"));
                events.add(item);
            }
            return SchoolServer.answer(200, "Events", events);
        });
    }

}
