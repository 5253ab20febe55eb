package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an OpenFeint leaderboard, which keeps the scores submitted to it. */
public class Leaderboard {

    final String resourceID;
    final List<Score> scores = new ArrayList<Score>();

    public Leaderboard(String resourceID) {
        this.resourceID = resourceID;
    }
}
