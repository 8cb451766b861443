/*
 * Plain data holder for the magazine view of one game, with public fields and no methods. Most
 * groups pair a total count with the items or display strings shown for that group: pictures and
 * videos, one game report, event reports with their quick facts, one discussion post, and related
 * games. The counts are kept apart from the lists, so nothing here ties a count to a list's size.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.viewmodels.floorball.FloorballERQuickFacts;
import com.zenberel.android.viewmodels.football.FootballERQuickFacts;
import com.zenberel.android.viewmodels.futsal.FutsalERQuickFacts;
import com.zenberel.android.viewmodels.handball.HandballERQuickFacts;
import com.zenberel.android.viewmodels.icehockey.IceHockeyERQuickFacts;
import com.zenberel.android.viewmodels.volleyball.VolleyballERQuickFacts;

import java.util.Date;
import java.util.List;

/**
 * Overview of one game: header, line-ups, first picture and video, latest report and discussion
 * post, related games and the quick facts of its sport's event report (the others stay null).
 * GameQuickFacts holds the football ones.
 */
public class MagazineGameViewModel {
    public long GameID;
    public GameHeaderInfo GameHeaderInfo;
    public GameLineUps GameLineUps;

    public long PicsCount;
    public long VideosCount;
    public List<PictureInfo> Pics;
    public List<VideoInfo> Videos;

    /**
     * Display fields of a single game report, next to the total count of reports.
     */
    public long GameReportsCount;
    public String GameReportReporterThumbnailUrl;
    public String GameReportReporterName;
    public String GameReportReporterTeamConnection;
    public String GameReportTitle;
    public String GameReportText;

    public long EventReportsCount;
    /**
     * Only one quick-facts field per game is expected to be filled, matching the game's sport.
     */
    public FootballERQuickFacts GameQuickFacts;
    public FloorballERQuickFacts FloorballERQuickFacts;
    public IceHockeyERQuickFacts IceHockeyERQuickFacts;
    public HandballERQuickFacts HandballERQuickFacts;
    public VolleyballERQuickFacts VolleyballERQuickFacts;
    public FutsalERQuickFacts FutsalERQuickFacts;

    /**
     * One post's thumbnail, text and time, beside the count of all posts.
     */
    public long DiscussionPostsCount;
    public String DiscussionPostMemberThumbnailUrl;
    public String DiscussionPostText;
    public Date DiscussionPostTime;

    public long RelatedGamesCount;
    public List<MagazineGameviewRelatedGame> RelatedGames;

    public String ExternalDataSourceName;
    public String ExternalDataSourceText;
    public String ExternalDataSourceURL;
    public String LeagueTableUrl;
}
