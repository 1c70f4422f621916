/* Stand-in for the Speakerbox library: speaks text through android.speech.tts.TextToSpeech. */
package com.mapzen.speakerbox;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

public class Speakerbox {
    private final List<String> queue = new ArrayList<>();
    private TextToSpeech textToSpeech;

    public Speakerbox(Application application) {
        textToSpeech = new TextToSpeech(application, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    for (String text : queue) {
                        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
                    }
                    queue.clear();
                }
            }
        });
    }

    /** Speaks now, or queues the text until the engine reports it is ready. */
    public void play(String text) {
        if (textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null) == TextToSpeech.ERROR) {
            queue.add(text);
        }
    }
}
