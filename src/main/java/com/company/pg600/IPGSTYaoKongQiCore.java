package com.company.pg600;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IPGSTYaoKongQiCore {
    public String Tag = IPGSTYaoKongQiCore.class.getSimpleName();
    private List<YaoKongQiInfo> YaoKongQiInfoList;


    public IPGSTYaoKongQiCore(){
        YaoKongQiInfoList = Collections.synchronizedList(new ArrayList<YaoKongQiInfo>());
    }


    /**
     * Only empties the shared list; the argument is not read. Anyone holding the list from
     * getYaoKongQiInfoList sees it emptied too.
     */
    public void queryYaoKongQiInfo(String huihao) {
        YaoKongQiInfoList.clear();
    }


    /**
     * Returns the live synchronized list, not a copy. Callers iterating it must synchronize on the
     * returned list themselves.
     */
    public List<YaoKongQiInfo> getYaoKongQiInfoList() {
        return YaoKongQiInfoList;
    }

    public void removeYaoKongQiByDBID(int index) {

        // remove(int) picks the index overload, so index is a list position. An index outside
        // 0..size-1 throws IndexOutOfBoundsException.
        YaoKongQiInfoList.remove(index);

    }

}
