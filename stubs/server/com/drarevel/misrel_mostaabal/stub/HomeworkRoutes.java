package com.drarevel.misrel_mostaabal.stub;

/** The stand-in's routes for ... (see SchoolServer). */
final class HomeworkRoutes {

    static void register(final SchoolServer s) {
    }
}
