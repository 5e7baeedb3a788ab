/*
 * Exercises ServiceRegistry without a dispatcher. It covers lookups keyed by type and extra
 * string, a findWithTask answered by a later register, interface services handed out as proxies
 * that ServiceFinderProxy.revertService unwraps, target exceptions passing through the proxy
 * unchanged, and lookup through a Type.
 */
package com.dc.angry.dispatcher.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.base.task.Tasker;

import org.junit.Test;

import java.lang.reflect.Type;

public class ServiceRegistryTest {
    public interface IFoo {
        String name();
    }

    /**
     * name() throws for an empty name, which gives the exception test a target that fails.
     */
    public static class Foo implements IFoo {
        private final String name;

        Foo(String name) {
            this.name = name;
        }

        @Override
        public String name() {
            if (name.isEmpty()) {
                throw new IllegalArgumentException("no name");
            }
            return name;
        }
    }

    /**
     * JUnit creates a new test instance for each method, so each test starts with an empty
     * registry.
     */
    private final ServiceRegistry registry = new ServiceRegistry();

    @Test
    public void findsByTypeAndExtra() {
        registry.register(IFoo.class, "a", new Foo("a"));
        registry.register(IFoo.class, "b", new Foo("b"));

        assertEquals("b", registry.find(IFoo.class, "b").name());
        // An extra that was never registered gives null, not an exception.
        assertNull(registry.find(IFoo.class, "c"));
    }

    @Test
    public void findWithTaskIsAnsweredWhenTheServiceComesLater() {
        Object[] found = new Object[1];
        Tasker.from(registry.findWithTask(IFoo.class, "late")).await(service -> found[0] = service);
        // The callback has not run because nothing is registered under "late" yet.
        assertNull(found[0]);

        Foo foo = new Foo("late");
        registry.register(IFoo.class, "late", foo);

        // The late value is a proxy like any other lookup, so it is unwrapped before the identity
        // check.
        assertSame(foo, ServiceFinderProxy.revertService(found[0]));
    }

    @Test
    public void interfaceIsWrappedInProxyAndRevertGivesTheTarget() {
        Foo foo = new Foo("x");
        registry.register(IFoo.class, "", foo);

        IFoo found = registry.find(IFoo.class, "");

        // Not the same object: the registry returned a proxy around foo, which still delegates
        // name().
        assertNotSame(foo, found);
        assertEquals("x", found.name());
        assertSame(foo, ServiceFinderProxy.revertService(found));
    }

    @Test(expected = IllegalArgumentException.class)
    public void proxyRethrowsTheTargetsException() {
        registry.register(IFoo.class, "", new Foo(""));

        // The test expects the target's own IllegalArgumentException, so the proxy must unwrap it
        // rather than wrap it in a reflection exception.
        registry.find(IFoo.class, "").name();
    }

    @Test
    public void findByTypeReturnsTheService() {
        registry.register(IFoo.class, "", new Foo("t"));

        // The cast selects the Type overload, which returns Object, so the result is cast back to
        // use it.
        Object found = registry.find((Type) IFoo.class, "");

        assertEquals("t", ((IFoo) found).name());
    }
}
