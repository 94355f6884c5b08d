/*
 * Declares an abstract base that extends y_2 and adds no members.
 */
package com.obsavel.libenjoystore.db;

import i1.y_2;

public abstract class EnBaseDatabase extends y_2 {

}
