package com.almerix.greendao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity PlayList.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 * A top-level class: greenDAO loads it by the name PlayListInfoDao$Properties.
 */
public class PlayListInfoDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property Name = new Property(1, String.class, "name", false, "NAME");
    public static final Property SortOrder = new Property(2, Long.class, "sortOrder", false, "SORT_ORDER");
}
