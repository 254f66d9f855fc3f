/*
 * Holds one static Retrofit instance shared by the whole process; it is null until assigned.
 */
package app.shared;

import retrofit2.Retrofit;

public class SharedSession {
    public static Retrofit retrofit = null;
}
