package de.fensario.qterminal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.fensario.qterminal.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: builds MainActivity from the manifest, prints the texts
 * of its first screen and saves it as target/first-screen.png. The backend setting
 * -Dqterminal.server=http://127.0.0.1:8080 reaches the app as a system property. Not a test: run
 * it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Backend: " + System.getProperty("qterminal.server", "(as in the URLs)"));
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		View root = activity.getWindow().getDecorView();
		print(root);
		android.widget.ListAdapter nav = activity.getNavigationFragment().getListAdapter();
		for (int i = 0; i < nav.getCount(); i++) {
			System.out.println("Navigation: " + activity.getString(((int[]) nav.getItem(i))[1]));
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/first-screen.png");
	}

	private static void print(View v) {
		if (v instanceof TextView && v.isShown()) {
			TextView t = (TextView) v;
			System.out.println(v.getClass().getSimpleName() + ": " + t.getText()
					+ (t.getText().length() == 0 && t.getHint() != null ? "(" + t.getHint() + ")" : ""));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
