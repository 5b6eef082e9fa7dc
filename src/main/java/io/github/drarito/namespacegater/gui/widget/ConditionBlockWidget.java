/*
 * Pairs a button that cycles through every Trigger value with an autocompleting id box beside it.
 * A trigger chosen through the button or through setTrigger goes through applyTriggerContext,
 * which resets the box's hint and its completion source. Every change to either control runs the
 * shared onChanged callback. The completion lists live in a static map shared by all instances,
 * filled on first use.
 */
package io.github.drarito.namespacegater.gui.widget;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5676;
import net.minecraft.class_7923;

/**
 * The stage-builder condition block: a trigger dropdown paired with a context-sensitive id box.
 *
 * <p>The trigger picks which registry the id box completes against: {@link Trigger#KILL} draws from
 * entity types, {@link Trigger#CRAFT}/{@link Trigger#EQUIP} from items, {@link
 * Trigger#INTERACT}/{@link Trigger#BREAK} from blocks. Candidate lists are computed once per
 * trigger and cached.
 */
public final class ConditionBlockWidget extends AbstractRuleBlockWidget {

    private static final int CONTROL_HEIGHT = 20;

    static final int HEIGHT = 40;

    /** What the player must do for the stage to complete. */
    public enum Trigger {
        NONE,
        KILL,
        CRAFT,
        INTERACT,
        EQUIP,
        BREAK
    }

    private final class_5676<Trigger> triggerButton;
    private final AutoCompleteEditBox targetIdBox;

    private Runnable onChanged = () -> {};

    public ConditionBlockWidget(int x, int y, int width, class_2561 message) {
        super(x, y, width, HEIGHT, message);

        // Both controls are created with width 0 and get their real size and position only from
        // layoutChildren at the end of the constructor.
        this.triggerButton = this.addChild(class_5676
                .method_32606(this::triggerLabel)
                .method_32624(Trigger.values())
                .method_32619(Trigger.NONE)
                .method_32617(x, y, 0, CONTROL_HEIGHT,
                        class_2561.method_43471("namespacegater.gui.admin.stages.condition.trigger"),
                        (button, trigger) -> {
                            // The id box is retargeted before listeners are notified, so anything
                            // reading the widget back already sees completions for the new
                            // trigger.
                            this.applyTriggerContext(trigger);
                            this.onChanged.run();
                        }));

        this.targetIdBox = this.addChild(new AutoCompleteEditBox(
                class_310.method_1551().field_1772, x, y, 0, CONTROL_HEIGHT,
                class_2561.method_43471("namespacegater.gui.admin.stages.condition.target")));
        this.targetIdBox.method_1863(value -> this.onChanged.run());

        // The value set on the builder does not go through the button's callback, so the starting
        // NONE context is applied by hand.
        this.applyTriggerContext(Trigger.NONE);
        this.layoutChildren();
    }

    @Override
    protected void layoutChildren() {
        // Called from the super constructor before the controls exist.
        if (this.triggerButton == null) {
            return;
        }

        int controlY = this.method_46427() + 12 + 4;
        // Space left after 4 on each side and 4 between the controls. The trigger takes two fifths
        // and the box takes the rest, each raised to at least 60. For a 212-wide block: available
        // 200, trigger 80, box 120. For a 100-wide block: available 88, trigger 35 raised to 60,
        // box 28 raised to 60.
        int available = this.field_22758 - 12;
        int triggerWidth = Math.max(60, available * 2 / 5);
        int targetWidth = Math.max(60, available - triggerWidth);

        this.triggerButton.method_55444(triggerWidth, CONTROL_HEIGHT, this.method_46426() + 4, controlY);
        // The box starts after the 4 left margin, the trigger width and a 4 gap.
        this.targetIdBox.method_55444(targetWidth, CONTROL_HEIGHT,
                this.method_46426() + 8 + triggerWidth, controlY);
    }

    private class_2561 triggerLabel(Trigger trigger) {
        // The key suffix is the lowercased enum name, so BREAK reads "...trigger.break".
        return class_2561.method_43471("namespacegater.gui.admin.stages.condition.trigger."
                + trigger.name().toLowerCase(Locale.ROOT));
    }

    private void applyTriggerContext(Trigger trigger) {
        this.targetIdBox.method_47404(class_2561.method_43471(hintKey(trigger)));
        // The supplier is evaluated lazily, so a registry list is built only on the first Tab
        // press for that trigger. setCandidatesSupplier also drops any Tab cycle left over from
        // the previous trigger.
        this.targetIdBox.setCandidatesSupplier(() -> candidatesFor(trigger));
    }

    private static String hintKey(Trigger trigger) {
        // NONE uses the bare hint key, and every other trigger appends its lowercased name.
        return trigger == Trigger.NONE
                ? "namespacegater.gui.admin.stages.condition.target.hint"
                : "namespacegater.gui.admin.stages.condition.target.hint." + trigger.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Nothing in this class removes entries, so each list reflects the registry contents at its
     * first use.
     */
    private static final Map<Trigger, List<String>> CANDIDATES =
            new EnumMap<>(Trigger.class);

    private static List<String> candidatesFor(Trigger trigger) {
        return CANDIDATES.computeIfAbsent(trigger, ConditionBlockWidget::computeCandidates);
    }

    private static List<String> computeCandidates(Trigger trigger) {
        // The switch has to cover every Trigger, so adding a constant without a case here fails to
        // compile.
        return switch (trigger) {
            case NONE -> List.of();
            case KILL -> idsOf(class_7923.field_41177.method_10235());
            case CRAFT, EQUIP -> idsOf(class_7923.field_41178.method_10235());
            case INTERACT, BREAK -> idsOf(class_7923.field_41175.method_10235());
        };
    }

    private static List<String> idsOf(Set<class_2960> keys) {
        // Ids keep the set's iteration order, and the completing box sorts its matches itself.
        return keys.stream().map(class_2960::toString).toList();
    }

    /** Fires whenever the trigger or the target id changes. */
    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public Trigger getTrigger() {
        return this.triggerButton.method_32603();
    }

    public void setTrigger(Trigger trigger) {
        // Setting the value in code does not run the button's callback, so the context is applied
        // here and onChanged is not run.
        this.triggerButton.method_32605(trigger);
        this.applyTriggerContext(trigger);
    }

    public String getTargetId() {
        return this.targetIdBox.method_1882();
    }

    public void setTargetId(String targetId) {
        this.targetIdBox.method_1852(targetId);
    }
}
