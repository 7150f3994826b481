// Stand-in for the host framework's file map (com.norbelio.filemap.FileMap): named groups of files,
// here a folder (the path given) with one folder per group.
package com.norbelio.filemap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileMap {
	private final File root;

	public FileMap(String path) {
		this.root = new File(path);
	}

	private File file(String group, String path) throws FilemapException {
		if (group.contains("..") || path.contains("..")) throw new FilemapException("Bad file map path " + group + path);
		return new File(new File(root, group), path);
	}

	public boolean isDirectory(String group, String path) throws FilemapException {
		return file(group, path).isDirectory();
	}

	public boolean isFile(String group, String path) throws FilemapException {
		return file(group, path).isFile();
	}

	public void mkdirs(String group, String path) throws FilemapException {
		File dir = file(group, path);
		if (!dir.isDirectory() && !dir.mkdirs()) throw new FilemapException("Cannot make " + dir);
	}

	public OutputStream openFileForWriting(String group, String path, boolean overwrite) throws FilemapException, IOException {
		File file = file(group, path);
		if (file.exists() && !overwrite) throw new FilemapException("File exists: " + group + path);
		file.getParentFile().mkdirs();
		return new FileOutputStream(file);
	}

	public InputStream openForReading(String group, String path) throws FilemapException, IOException {
		return new FileInputStream(file(group, path));
	}

	public boolean delete(String group, String path) throws FilemapException {
		return file(group, path).delete();
	}
}
