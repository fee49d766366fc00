package com.sellatia.android.apps.sellatia.audio;

import com.sellatia.android.apps.sellatia.trigger.Trigger;

import java.io.Serializable;

/**
 * This class represents a trigger for an audio tag. It is derived from the trigger model class.
 */
public class AudioTagTrigger implements Trigger, Serializable {

	/** Value indicating the type of this trigger */
	private TYPE type = TYPE.TRIGGER_AUDIO;

	/** The audio tag id embedded in the trigger. */
	private String data;

	/**
	 * Constructor that initializes a trigger with an audio tag id.
	 * 
	 * @param audioTagId The audio tag id.
	 */
	public AudioTagTrigger(final String audioTagId) {
		// The id is stored as given; null is not rejected, and getAudioTagId returns it unchanged.
		data = audioTagId;
	}

	/**
	 * {@inheritDoc}
	 */
	public TYPE getType() {
		return type;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setType(TYPE type) {
		// type starts as TRIGGER_AUDIO but can be replaced here, so getType need not match this
		// class.
		this.type = type;
	}

	/**
	 * Gets the audio tag id.
	 * 
	 * @return The audio tag id.
	 */
	public String getAudioTagId() {
		return data;
	}

	/**
	 * Sets the audio tag id.
	 * 
	 * @param id The audio tag id value to set.
	 */
	public void setAudioTagId(String id) {
		this.data = id;
	}
}
