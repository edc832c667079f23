package com.drarevel.misrel_mostaabal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in's routes for the visitors' pages: the school, its slider, about us, activities, events, honour wall, news, gallery and contact data (see SchoolServer). */
final class VisitorRoutes {

    private static final String BASE = ".*/SchoolSevices/api/";

    static void register(final SchoolServer s) {
        // the school's information; its DomainName (where its photos are) is this server under the asked host
        s.route("GET", BASE + "SchoolKey/74/GetSchoolInformations", r -> {
            JsonObject school = s.data().getAsJsonObject("SchoolInformations").deepCopy();
            school.addProperty("DomainName", (r.secure ? "https://" : "http://") + r.host + "/");
            return SchoolServer.answer(200, "SchoolInformations", school);
        });

        // MainHome lists: body [{"Mschoolkey":74}]
        list(s, "getslider", "slider");
        list(s, "getaboutschool", "about_us");
        list(s, "getactivity", "activities");
        list(s, "getevents", "events");
        list(s, "gethonerwall", "honour_wall");

        // MainHome details: body [{"MschoolKey":74,"id":N}], the item with that id as a one-element list
        byId(s, "getaboutschoolbyid", "about_us", "Id");
        byId(s, "getactivitybyid", "activities", "id");
        byId(s, "geteventbyid", "events", "Id");
        byId(s, "getnewsbyid", "news", "Id");

        s.route("GET", BASE + "SchoolKey/74/GetAllNews", r -> SchoolServer.answer(200, "News", s.table("news")));
        s.route("GET", BASE + "SchoolKey/74/GetSchoolGallary", r -> SchoolServer.answer(200, "PhotoGallery", s.table("gallery")));
        s.route("GET", BASE + "SchoolKey/74/GetContactUsData",
                r -> SchoolServer.answer(200, "ContactUsData", s.data().getAsJsonObject("contact_us")));
    }

    private static boolean ourSchool(SchoolServer s, JsonObject body, String keyField) {
        return body.get(keyField).getAsString().equals(s.data().getAsJsonObject("SchoolInformations").get("SchoolKey").getAsString());
    }

    private static void list(final SchoolServer s, String path, final String table) {
        s.route("POST", BASE + "MainHome/" + path, r ->
                ourSchool(s, r.json().getAsJsonArray().get(0).getAsJsonObject(), "Mschoolkey") ? s.table(table) : new JsonArray());
    }

    private static void byId(final SchoolServer s, String path, final String table, final String idField) {
        s.route("POST", BASE + "MainHome/" + path, r -> {
            JsonObject body = r.json().getAsJsonArray().get(0).getAsJsonObject();
            JsonArray found = new JsonArray();
            JsonElement item = s.find(table, idField, body.get("id").getAsInt());
            if (item != null && ourSchool(s, body, "MschoolKey")) {
                found.add(item);
            }
            return found;
        });
    }
}
