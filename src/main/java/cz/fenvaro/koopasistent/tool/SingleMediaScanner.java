/*
 * Connects to the media scanner on construction, scans the one file once connected, and
 * disconnects when the scan completes; the connection is the state these three steps share.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Has the media scanner add one file to the gallery, then disconnects.
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	private final MediaScannerConnection connection;
	private final File file;

	public SingleMediaScanner(Context ctx, File file) {
		this.file = file;
		connection = new MediaScannerConnection(ctx, this);
		connection.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		// A null MIME type lets the scanner work the type out from the file.
		connection.scanFile(file.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		connection.disconnect();
	}
}
