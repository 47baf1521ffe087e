/* Stand-in for the file browser library com.aditya.filebrowser, which no registry here serves:
   lists a folder of the device's storage; a folder opens, a file is returned as the result's data Uri. */
package com.aditya.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Ignores any intent extras such as the selection mode and returns a single file's Uri, whereas
 * the library's chooser reads Constants.SELECTION_MODE and can return several selected files.
 */
public class FileChooser extends Activity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File folder) {
        setTitle(folder.getAbsolutePath());
        File[] files = folder.listFiles();
        final File[] entries = files == null ? new File[0] : files;
        Arrays.sort(entries);
        String[] names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            names[i] = entries[i].getName() + (entries[i].isDirectory() ? "/" : "");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (entries[position].isDirectory()) {
                    show(entries[position]);
                } else {
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(entries[position])));
                    finish();
                }
            }
        });
    }
}
