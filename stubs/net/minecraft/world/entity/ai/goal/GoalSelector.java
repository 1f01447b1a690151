// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Predicate;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    public void removeAllGoals(Predicate<Goal> filter) {
        goals.removeIf(wrapped -> {
            if (!filter.test(wrapped.getGoal())) return false;
            wrapped.setRunning(false);
            return true;
        });
    }

    public Set<WrappedGoal> getAvailableGoals() { return goals; }

    public void tick() {
        // Every usable goal runs here, unlike Minecraft, where goals sharing a control flag block
        // lower-priority ones.
        List<WrappedGoal> ordered = goals.stream().sorted(Comparator.comparingInt(WrappedGoal::getPriority)).toList();
        for (WrappedGoal wrapped : ordered) {
            wrapped.setRunning(wrapped.isRunning() ? wrapped.getGoal().canContinueToUse() : wrapped.getGoal().canUse());
            if (wrapped.isRunning()) wrapped.getGoal().tick();
        }
    }
}
