// Stands in for OkGo 3 (com.lzy.okgo.db.DownloadManager): the saved downloads, kept as a serialized
// list in the app's files dir, so they outlive the process (OkDownload.restore brings them back).
package com.lzy.okgo.db;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * One serialized file stands in for the SQLite download table of the real OkGo 3; if reading
     * it fails, getAll gives an empty list and the next replace or delete overwrites the file.
     */
    private File store() {
        return new File(OkGo.getInstance().getContext().getFilesDir(), "okgo_download.ser");
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Progress> getAll() {
        File file = store();
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<Progress>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Saves the progress in place of any saved one with the same tag. */
    public synchronized void replace(Progress progress) {
        List<Progress> all = getAll();
        boolean found = false;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).tag.equals(progress.tag)) {
                all.set(i, progress);
                found = true;
            }
        }
        if (!found) {
            all.add(progress);
        }
        write(all);
    }

    public synchronized void delete(String tag) {
        List<Progress> all = getAll();
        for (Iterator<Progress> it = all.iterator(); it.hasNext(); ) {
            if (it.next().tag.equals(tag)) {
                it.remove();
            }
        }
        write(all);
    }

    private void write(List<Progress> all) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store()))) {
            out.writeObject(new ArrayList<>(all));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
