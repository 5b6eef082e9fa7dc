package io.github.drarito.namespacegater.gui.widget;

import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * A text box with Tab completion over a supplied list of ids.
 * Each Tab press steps to the next id starting with the typed text (Shift+Tab steps back); because
 * the cycle index is stored rather than derived, repeated tabs walk through the matches instead of
 * re-selecting the same one. Any other keystroke releases the cycle.
 */
public class AutoCompleteEditBox extends class_342 {

    private Supplier<List<String>> candidatesSupplier = List::of;
    private List<String> matches = List.of();
    /**
     * -1 means nothing is selected yet. A new cycle starts just outside the matches, so the first
     * forward step lands on 0 and the first backward step on the last match.
     */
    private int matchIndex = -1;

    public AutoCompleteEditBox(class_327 font, int x, int y, int width, int height,
            class_2561 message) {
        super(font, x, y, width, height, message);
    }

    /** The universe of ids to complete against for the current trigger context. */
    public void setCandidatesSupplier(Supplier<List<String>> candidatesSupplier) {
        this.candidatesSupplier = candidatesSupplier;
        this.resetCycle();
    }

    /** Abandons any in-progress cycle so the next Tab re-matches against the current text. */
    public void resetCycle() {
        this.matches = List.of();
        this.matchIndex = -1;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 258 is the Tab key.
        if (keyCode == 258 && this.method_25370()) {
            this.cycleSuggestion(class_437.method_25442());
            return true;
        }

        // Any other key drops the cycle, even one the box ignores, so the next Tab filters by
        // whatever the text is then.
        this.resetCycle();
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void cycleSuggestion(boolean backwards) {
        if (this.matches.isEmpty()) {
            // Matching ignores case under Locale.ROOT, so results don't depend on the default
            // locale. Empty text matches every candidate.
            String prefix = this.method_1882().toLowerCase(Locale.ROOT);
            this.matches = this.candidatesSupplier.get().stream()
                    .filter(id -> id.toLowerCase(Locale.ROOT).startsWith(prefix))
                    .sorted()
                    .toList();
            this.matchIndex = backwards ? this.matches.size() : -1;
        }

        if (this.matches.isEmpty()) {
            return;
        }

        // The index wraps both ways. With 3 matches, stepping back from 0 gives 2 and stepping
        // forward from 2 gives 0.
        this.matchIndex = Math.floorMod(this.matchIndex + (backwards ? -1 : 1), this.matches.size());
        // Setting the text is not a keystroke, so the cycle survives. The next Tab moves on from
        // this entry instead of filtering by the completed id.
        this.method_1852(this.matches.get(this.matchIndex));
        this.method_1875(this.method_1882().length());
    }
}
