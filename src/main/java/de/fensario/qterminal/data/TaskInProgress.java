package de.fensario.qterminal.data;

/**
 * Posted on the EventBus when a request starts; carries the text to show while it runs.
 */
public class TaskInProgress {

	private final String text;

	public TaskInProgress(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
