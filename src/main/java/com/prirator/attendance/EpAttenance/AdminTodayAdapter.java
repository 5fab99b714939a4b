package com.prirator.attendance.EpAttenance;

import java.util.List;

/** The admin's list of everyone's rows of today in TodayFragment: MyAdapter's rows, each opening its day. */
public class AdminTodayAdapter extends MyAdapter {

    public AdminTodayAdapter(List<Userslist> usersLists) {
        super(usersLists);
    }
}
