package javax.microedition;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that also loads the J2ME layer (javax.microedition.lcdui, .rms, .midlet) inside the sandbox,
 * and gives each test a sandbox of its own, so that each starts the game with fresh static state, as a new process.
 */
public class J2meRunner extends RobolectricTestRunner {
    public J2meRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration base = super.createClassLoaderConfig(method);
        return new Config(get(base, "classNameTranslations"), get(base, "interceptedMethods"),
                get(base, "instrumentedPackages"), get(base, "instrumentedClasses"), get(base, "classesToNotAcquire"),
                get(base, "packagesToNotAcquire"), get(base, "classesToNotInstrument"),
                get(base, "packagesToNotInstrument"), get(base, "classesToNotInstrumentRegex"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(InstrumentationConfiguration config, String name) {
        try {
            Field field = InstrumentationConfiguration.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Config extends InstrumentationConfiguration {
        @SuppressWarnings({"rawtypes", "unchecked"})
        Config(Map translations, Collection intercepted, Collection packages, Collection classes,
               Collection notAcquire, Collection packagesNotAcquire, Collection notInstrument,
               Collection packagesNotInstrument, String notInstrumentRegex) {
            super(translations, intercepted, packages, classes, notAcquire, packagesNotAcquire, notInstrument,
                    packagesNotInstrument, notInstrumentRegex);
        }

        @Override
        public boolean shouldAcquire(String name) {
            return name.startsWith("javax.microedition.lcdui.") || name.startsWith("javax.microedition.rms.")
                    || name.startsWith("javax.microedition.midlet.") || super.shouldAcquire(name);
        }

        @Override
        public boolean equals(Object other) {
            return this == other;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }
    }
}
