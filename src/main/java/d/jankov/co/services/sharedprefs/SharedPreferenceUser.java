/*
 * Persists a list of UserTokenDTO objects as one Gson JSON string under a single key in a private
 * SharedPreferences file, and reads it back. Each change reloads the whole list, edits it in
 * memory and rewrites the whole string, so storeFavorites replaces earlier content rather than
 * appending to it. Both load methods return null when the key is absent, and addFavorite treats
 * that as an empty list. loadFavorite returns only the first stored element.
 */
package d.jankov.co.services.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import d.jankov.co.services.DTO.UserTokenDTO;
import d.jankov.co.services.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferenceUser
{
    public void storeFavorites(Context context, List<UserTokenDTO> favorites)
    {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_USER, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(MainActivity.FAVORITES_USER, jsonFavorites);

        // commit writes synchronously, so a load right after this call sees the new value.
        editor.commit();
    }

    public void clearFavorites(Context context, List<UserTokenDTO> favorites)
    {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_USER, Context.MODE_PRIVATE);
        editor = settings.edit();

        // Removes every key in this preferences file, not only the list entry.
        editor.clear();

        editor.commit();
    }

    public ArrayList<UserTokenDTO> loadFavorites(Context context)
    {
        List<UserTokenDTO> favorites;
        SharedPreferences settings;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_USER, Context.MODE_PRIVATE);

        if (settings.contains(MainActivity.FAVORITES_USER))
        {
            String jsonFavorites = settings.getString(MainActivity.FAVORITES_USER, null);
            Gson gson = new Gson();
            UserTokenDTO[] favoriteItems = gson.fromJson(jsonFavorites, UserTokenDTO[].class);

            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList; that lets
            // callers add and remove, and makes the cast on return hold.
            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<UserTokenDTO>(favorites);

        } else
            return null;

        return (ArrayList<UserTokenDTO>) favorites;
    }

    public UserTokenDTO loadFavorite(Context context)
    {
        List<UserTokenDTO> favorites;
        SharedPreferences settings;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_USER, Context.MODE_PRIVATE);

        if (settings.contains(MainActivity.FAVORITES_USER))
        {
            String jsonFavorites = settings.getString(MainActivity.FAVORITES_USER, null);
            Gson gson = new Gson();
            UserTokenDTO[] favoriteItems = gson.fromJson(jsonFavorites, UserTokenDTO[].class);

            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<UserTokenDTO>(favorites);


        } else
            return null;

        // A stored empty array such as [] yields null, the same as a missing key.
        return favorites.isEmpty() ? null : favorites.get(0);
    }

    public void addFavorite(Context context, UserTokenDTO product)
    {
        List<UserTokenDTO> favorites = loadFavorites(context);

        // With no stored key, start from a fresh list, so the first add stores a one-element
        // array.
        if (favorites == null)
            favorites = new ArrayList<UserTokenDTO>();

        favorites.add(product);
        storeFavorites(context, favorites);
    }

    public void removeFavorite(Context context, UserTokenDTO product, int pos)
    {
        ArrayList<UserTokenDTO> favorites = loadFavorites(context);
        if (favorites != null)
        {
            // Removes by index, not by matching product; pos must be within 0..size-1, or remove
            // throws IndexOutOfBoundsException.
            favorites.remove(pos);
            storeFavorites(context, favorites);
        }
    }
}
