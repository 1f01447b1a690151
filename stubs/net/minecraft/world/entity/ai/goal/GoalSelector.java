// Stand-in for Minecraft's GoalSelector. Goals run side by side: each starts when it can be used
// and stops when it can no longer continue; a lower priority number is ticked first.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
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
        List<WrappedGoal> ordered = goals.stream().sorted(Comparator.comparingInt(WrappedGoal::getPriority)).toList();
        for (WrappedGoal wrapped : ordered) {
            wrapped.setRunning(wrapped.isRunning() ? wrapped.getGoal().canContinueToUse() : wrapped.getGoal().canUse());
            if (wrapped.isRunning()) wrapped.getGoal().tick();
        }
    }
}
