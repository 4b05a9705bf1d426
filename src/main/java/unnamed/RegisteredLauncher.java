/*
 * Launches a permission request through a registry under a fixed key and contract; the options
 * argument is ignored.
 */
package unnamed;

public final class RegisteredLauncher implements ResultLauncher {
    private final ResultRegistry registry;
    private final String key;
    private final PermissionRequestContract contract;

    public RegisteredLauncher(ResultRegistry registry, String key, PermissionRequestContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public void launch(Object input, Object options) {
        registry.launch(key, contract, input);
    }
}
