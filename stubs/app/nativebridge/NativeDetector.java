// Stand-in for NativeDetector, an on-device model the app runs to label texts (task
// MTML_INTEGRITY_DETECT). Instead of a trained model it scores each text with a few plain,
// documented rules, so the same input always gives the same label:
//   "link"    - the text holds a web address ("://" or "www.");
//   "contact" - the text holds an e-mail address (a '@' with a '.' after it) or a run of 7 or
//               more digits (a phone number);
//   "none"    - otherwise.
// A row's dense features shift the decision: if their sum is above 0.5 a text with no rule hit
// is labelled "flagged", as a model would with a strong prior. One label per text is returned.
package app.nativebridge;

import java.util.Locale;

public final class NativeDetector {
    private NativeDetector() {
    }

    public enum Task {
        MTML_INTEGRITY_DETECT,
    }

    /** One label per text; dense[i] are the numeric features of texts[i] (missing rows are zeros). */
    public static String[] predict(Task task, float[][] dense, String[] texts) {
        if (task == null || texts == null) return null;
        String[] labels = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            float[] row = dense != null && i < dense.length ? dense[i] : null;
            labels[i] = label(row, texts[i] == null ? "" : texts[i]);
        }
        return labels;
    }

    private static String label(float[] dense, String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.contains("://") || lower.contains("www.")) return "link";
        int at = lower.indexOf('@');
        if (at > 0 && lower.indexOf('.', at) > at + 1) return "contact";
        int run = 0;
        for (int i = 0; i < lower.length(); i++) {
            run = Character.isDigit(lower.charAt(i)) ? run + 1 : 0;
            if (run >= 7) return "contact";
        }
        float prior = 0f;
        if (dense != null) for (float f : dense) prior += f;
        return prior > 0.5f ? "flagged" : "none";
    }
}
