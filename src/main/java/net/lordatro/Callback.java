/*
 * Receives either a parsed response or a failure for a call.
 */
package net.lordatro;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);
    void onFailure(Call<T> call, Throwable t);
}
