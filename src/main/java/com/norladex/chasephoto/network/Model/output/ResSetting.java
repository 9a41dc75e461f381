/*
 * Settings model made only of string lists, grouped by name prefix into BB and Chase data sources
 * plus a set of intro lists. The lists are read as they are, with no checks on their contents.
 */
package com.norladex.chasephoto.network.Model.output;

import java.util.List;

public class ResSetting
{
    public List<String> BBDataSourcePBB;
    public List<String> BBDataSourcePBC;
    public List<String> BBDataSourcePBButterfly;
    public List<String> BBDataSourcePhotoBoard;
    public List<String> BBDataSourcePBH;
    public List<String> BBDataSourceDeskCalendar;
    public List<String> BBDataSourcePBoard5Set;

    public List<String> ChaseDataSourcePBB;
    public List<String> ChaseDataSourcePBH;
    public List<String> ChaseDataSourcePBButterfly;
    public List<String> ChaseDataSourcePBoard5Set;

    public List<String> DataSourcePhotoBookIntro;
    public List<String> DataSourcePhotoBoardIntro;
    public List<String> DataSourceDeskCalendarIntro;
}
