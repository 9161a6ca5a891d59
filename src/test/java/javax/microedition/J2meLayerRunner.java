package javax.microedition;

import org.junit.runner.Description;
import org.junit.runner.Runner;
import org.junit.runner.manipulation.Filter;
import org.junit.runner.manipulation.Filterable;
import org.junit.runner.manipulation.NoTestsRemainException;
import org.junit.runner.notification.RunNotifier;

/**
 * Runs a test of the J2ME layer's packages with the default-package J2meRunner, which a class in a named package
 * cannot name in @RunWith. (This package is not loaded inside the sandbox, so the runner stays outside it.)
 */
public class J2meLayerRunner extends Runner implements Filterable {
    private final Runner runner;

    public J2meLayerRunner(Class<?> testClass) throws ReflectiveOperationException {
        runner = (Runner) Class.forName("J2meRunner").getConstructor(Class.class).newInstance(testClass);
    }

    @Override
    public Description getDescription() {
        return runner.getDescription();
    }

    @Override
    public void run(RunNotifier notifier) {
        runner.run(notifier);
    }

    @Override
    public void filter(Filter filter) throws NoTestsRemainException {
        filter.apply(runner);
    }
}
