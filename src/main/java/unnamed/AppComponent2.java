/*
 * Builds a child component's object graph in one constructor, from a parent AppComponent and eight
 * other arguments, and exposes the results through 51 public final fields. Inputs read from the
 * parent and the arguments go into small factory objects. Those are grouped into ProviderSets and
 * ProviderMaps, then fed into larger aggregates such as injector3, graph1, coordinator1 and
 * orchestrator1, and finally into dispatcherProvider. Some locals, such as sessionLazy, lazy5,
 * lazy12, lazy113 and lazy25, are passed to many consumers, so all of those consumers share one
 * instance. Each statement depends on values built above it, so the order of statements cannot be
 * changed freely.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class AppComponent2 {

    /**
     * Field initializers run before the constructor body, so this reference is set before any
     * other field. It is separate from binder5, which wraps the same object through Binder.of
     * further down.
     */
    public final AppComponent2 selfRef = this;

    /**
     * Most external inputs come from this parent: componentSource, auxiliarySource,
     * targetProvider, stateProvider, optOutFactory and many more. Several of them are read from it
     * more than once.
     */
    public final AppComponent parentComponent;

    /**
     * Every ContextFactory below is built from this same registry object, as are sinkHolder and
     * controllerProvider.
     */
    public final SetRegistry appContext;

    /**
     * This object is passed to many of the objects built below, among them configProvider,
     * storageProvider, sessionLazy, sink1, coordinator1, firstParty1 and dispatcherProvider. It is
     * one of five ExecutorProviders built from the ApplicationContext argument. They use the bytes
     * 0 to 4, each once, and this one takes byte 3.
     */
    public final ExecutorProvider sharedModule;

    /**
     * The local alias configRef points to the same object. SessionFactory, storageProvider,
     * binding2, lazy240 and clockProvider all receive it through that alias.
     */
    public final LazyProvider configProvider;

    /**
     * This is a Scoped over the parent's inspectorProvider, sharedModule and configProvider. It
     * reaches two lists through FactoryProvider wrappers: factory3 goes into list5 and factory12
     * into list6.
     */
    public final LazyProvider storageProvider;

    /**
     * The local alias executorRef points here. It is the executor input for session1, the
     * "setCookie" setting, combiner2, rendererBinding1, lazy278, the first-party and custom-tabs
     * renderer factories, and factory13.
     */
    public final LazyProvider executorProvider;

    /**
     * This is a one-element set that holds Keys.signalFunction. collector2 reads it right after it
     * is assigned.
     */
    public final ProviderSet signalSet;

    /**
     * The local alias handlerRef reaches injector3, coordinator1, listenerProvider, composer3,
     * orchestrator1 and composer5.
     */
    public final LazyProvider handlerFactory;

    /**
     * This merges the SetRegistry with list5, which is the seven-entry set that ends with lazy246.
     * orchestrator1 receives it through controllerRef.
     */
    public final LazyProvider controllerProvider;

    /**
     * This is a Linker over componentSource and the parent's eventSource. It feeds lazy258 in
     * list6 and, through eventRef, threadProvider.
     */
    public final LazyProvider eventProvider;

    /**
     * The Merger combines the ApplicationContext with configProvider. The local alias clockRef
     * passes it to lazy267, composer2, orchestrator1 and dispatcherProvider.
     */
    public final LazyProvider clockProvider;

    /**
     * This is a Sink built over lazy267 and singleton1. composer3 and orchestrator1 receive it
     * through adapterRef.
     */
    public final LazyProvider adapterProvider;

    /**
     * This is a Mapper over componentSource, targetProvider and handlerFactory. Its only consumer
     * in this constructor is lazy278.
     */
    public final LazyProvider listenerProvider;

    /**
     * This is the outermost object of the graph: it takes coordinator1, orchestrator1, graph1 and
     * the setting and network maps together.
     */
    public final LazyProvider dispatcherProvider;

    /**
     * This is one of five fields built over the lazy12 Combiner. lazyStore, cacheWrapper,
     * wrapperProvider and observerWrapper differ only in their byte argument. ledgerWrapper also
     * takes moduleConfig.
     */
    public final FactoryProvider lazyStore;

    /**
     * registryFactory, flagHolder, booleanHolder, switchHolder, gateHolder, limitHolder and
     * toggleHolder are built from a byte alone, with no dependencies. sinkHolder is the exception
     * and takes setRegistry instead.
     */
    public final ConstantFactory registryFactory;

    /**
     * keyProvider, tokenProvider and supplierFactory are bare ValueFactories over lazy113.
     * counterProvider wraps the same kind of ValueFactory in a LazyProvider.
     */
    public final ValueFactory keyProvider;

    public final FactoryProvider cacheWrapper;

    /**
     * This is one of eight ContextFactory fields over the same SetRegistry. Only the byte argument
     * tells them apart.
     */
    public final ContextFactory contextFactory;

    /**
     * This Transformer sits over the TimerDefaults provider. The other Transformer fields sit over
     * lazy5 or lazy10.
     */
    public final Transformer mapProvider;

    /**
     * This is the byte 1 member of the five ExecutorProviders built from the ApplicationContext.
     */
    public final ExecutorProvider workExecutor;

    public final ContextFactory asyncFactory;

    public final ValueFactory tokenProvider;

    /**
     * scopeProvider, sessionProvider and pollProvider are LazyProviders over Transformers of
     * lazy5. So are lazy6, lazy247 and lazy283 among the locals, and each of the six uses a
     * different byte.
     */
    public final LazyProvider scopeProvider;

    public final FactoryProvider wrapperProvider;

    public final ContextFactory timerFactory;

    public final ConstantFactory flagHolder;

    public final ValueFactory supplierFactory;

    public final LazyProvider sessionProvider;

    public final FactoryProvider observerWrapper;

    public final ContextFactory lockFactory;

    public final ConstantFactory booleanHolder;

    public final ConstantFactory switchHolder;

    public final ContextFactory reporterFactory;

    public final LazyProvider counterProvider;

    /**
     * The ValueFactory reads lazy240, which is the same Assembler instance that lazy241 wraps for
     * list4.
     */
    public final LazyProvider jobProvider;

    public final LazyProvider pollProvider;

    /**
     * Unlike the other lazy Transformer fields, this one sits over lazy10, the session Mapper, and
     * not over lazy5.
     */
    public final LazyProvider batchProvider;

    /**
     * This field is built through the only constructor call that uses moduleConfig.
     */
    public final FactoryProvider ledgerWrapper;

    public final ContextFactory queueFactory;

    public final ConstantFactory sinkHolder;

    /**
     * This wraps eventProvider through the eventRef alias.
     */
    public final LazyProvider threadProvider;

    /**
     * This shares lazy245 with lazy246, which sits inside list5. Both therefore read one
     * holder-based Merger.
     */
    public final LazyProvider batcherProvider;

    /**
     * This is a ListProvider over a set with two addAll contributions and no single adds.
     */
    public final LazyProvider collectionProvider;

    public final ContextFactory bufferFactory;

    public final ConstantFactory gateHolder;

    public final ContextFactory loaderFactory;

    public final LazyProvider throttleProvider;

    public final ConstantFactory limitHolder;

    public final ConstantFactory toggleHolder;

    /**
     * clockSource and policySource are the only arguments passed through Binder.ofNullable. Each
     * of reporterSource and moduleConfig is used in one place. policyProvider is used twice, for
     * policy1 and policy2.
     */
    public AppComponent2(AppComponent parentComponent, ModuleConfig moduleConfig, SetRegistry setRegistry, ApplicationContext appContext, ReporterSource reporterSource, PolicyProvider policyProvider, ClockSource clockSource, PolicySource policySource) {
        // The next statement dereferences parentComponent, so a null parent throws a
        // NullPointerException before any provider is built.
        this.parentComponent = parentComponent;
        // The field named appContext holds the SetRegistry argument, not the ApplicationContext
        // argument. The ApplicationContext is never stored. It reaches the graph only through the
        // ExecutorProvider and Merger objects built from it: sharedModule, executorProvider,
        // clockProvider, workExecutor and the unnamed executors.
        this.appContext = setRegistry;
        ComponentSource componentSource = parentComponent.componentSource;
        ValueFactory valueFactory = parentComponent.valueFactory;
        // lazy1 is shared by binding1, which goes into list5, and by sink1, which goes into list3.
        LazyProvider lazy1 = LazyProvider.of(new DelegateFactory(componentSource, valueFactory, (byte) 15));
        BindingFactory binding1 = new BindingFactory(lazy1, (byte) 4);
        NamedFactory named1 = new NamedFactory(componentSource, (byte) 13);
        // The inline assignment on the HolderFactory line makes lazy3 the same object as lazy2.
        // graph1 later receives it under the name lazy3.
        LazyProvider lazy2 = LazyProvider.of(PermissionChecker.DEFAULT);
        ComponentSource signals2 = parentComponent.auxiliarySource;
        ConstantFactory constant1 = Defaults.constantFactory;
        LazyProvider lazy3;
        // factory1 feeds three paths: the lazy5 Combiner, merger1 with its slot map, and the
        // lazy278 graph.
        LazyProvider factory1 = LazyProvider.of(new HolderFactory(componentSource, named1, signals2, constant1, lazy3 = lazy2));
        // binder1 wraps clockSource, which may be absent. Both the lazy5 Combiner and collector3
        // take it.
        Binder binder1 = Binder.ofNullable(clockSource);
        // lazy5 is the base of six Transformers: lazy6, lazy247, lazy283, scopeProvider,
        // sessionProvider and pollProvider.
        LazyProvider lazy5 = LazyProvider.of(new Combiner(factory1, binder1, (byte) 1));
        LazyProvider lazy6 = LazyProvider.of(new Transformer(lazy5, (byte) 22));
        // sharedModule has to be assigned here, because configProvider reads it on the next line.
        // That order must be kept.
        this.sharedModule = new ExecutorProvider(appContext, (byte) 3);
        this.configProvider = LazyProvider.of(new Delegator(this.sharedModule, (byte) 2));
        LazyProvider clock1 = parentComponent.timeSource;
        Function function1 = Keys.signalFunction;
        LazyProvider lazy7 = parentComponent.stateProvider;
        LazyProvider lazy8 = parentComponent.deviceTierProvider;
        LazyProvider configRef;
        Function function2;
        // The inline assignments create configRef and function2, and later code uses these
        // aliases. sessionLazy itself feeds lazy10, lazy20, sink1, coordinator1, firstParty1 and
        // orchestrator1.
        LazyProvider sessionLazy = LazyProvider.of(new SessionFactory(componentSource, clock1, valueFactory, this.sharedModule, configRef = this.configProvider, function2 = function1, lazy7, lazy8));
        // lazy10 is the base of the Transformers lazy11, lazy255 and batchProvider.
        LazyProvider lazy10 = LazyProvider.of(new Mapper(sessionLazy, clock1, componentSource, (byte) 1));
        LazyProvider lazy11 = LazyProvider.of(new Transformer(lazy10, (byte) 28));
        LazyProvider lazy13 = parentComponent.combinerSource;
        Binder binder2 = parentComponent.parentBinder;
        // lazy12 is wrapped by nine FactoryProviders. Eight use a byte: 5, 12, 8, 6, 4, 11, 10 and
        // 9. The ninth, ledgerWrapper, takes moduleConfig instead.
        LazyProvider lazy12 = LazyProvider.of(new Combiner(lazy13, binder2, (byte) 2));
        FactoryProvider factory2 = new FactoryProvider(lazy12, (byte) 5);
        ContextFactory contextFactory1 = new ContextFactory(setRegistry, (byte) 2);
        LazyProvider lazy14 = parentComponent.inspectorProvider;
        // This reads configRef, which was assigned inside the SessionFactory statement, so it must
        // stay below that statement.
        this.storageProvider = LazyProvider.of(new Scoped(lazy14, this.sharedModule, configRef, (byte) 0));
        FactoryProvider factory3 = new FactoryProvider(this.storageProvider, (byte) 15);
        LazyProvider lazy15 = LazyProvider.of(SignalSources.DEFAULT);
        Function function3 = Lookups.rendererFunction;
        LazyProvider storage1 = this.storageProvider;
        LazyProvider lazy16 = LazyProvider.of(function3);
        // The expected size matches the two puts that follow. LinkedHashMap keeps the insertion
        // order, so SIGNALS iterates before RENDERER.
        LinkedHashMap map1 = LinkedMaps.withExpectedSize(2);
        map1.put(SlotKey.SIGNALS, lazy15);
        map1.put(SlotKey.RENDERER, lazy16);
        ProviderMap providerMap1 = new ProviderMap(map1);
        Merger merger1 = new Merger(factory1, providerMap1, (byte) 19);
        LazyProvider lazy18 = LazyProvider.of(new Wrapper(merger1, (byte) 21));
        // The builder arguments equal the number of add and addAll calls that follow. Here there
        // are 2 adds and 0 addAlls. Every ProviderSet built in this constructor keeps that match.
        ProviderSetBuilder builder1 = ProviderSet.builder(2, 0);
        builder1.add(Validators.DEFAULT);
        builder1.add(Filters.DEFAULT);
        ProviderSet list1 = builder1.build();
        LazyProvider lazy19 = parentComponent.configurationSource;
        // The Resolver combines sessionLazy, the set of Validators and Filters, and the parent's
        // configurationSource. lazy21 then wraps it.
        LazyProvider lazy20 = LazyProvider.of(new Resolver(sessionLazy, list1, lazy19, (byte) 13));
        LazyProvider lazy21 = LazyProvider.of(new FactoryProvider(lazy20, (byte) 1));
        FactoryProvider factory4 = new FactoryProvider(lazy12, (byte) 12);
        LazyProvider lazy22 = LazyProvider.of(Defaults.provider);
        ComponentSource componentSource1 = parentComponent.componentSource;
        NamedFactory named2 = new NamedFactory(componentSource1, (byte) 16);
        LazyProvider lazy23 = parentComponent.environmentProvider;
        // merger2 is built here from named2 and environmentProvider, then reused in holder2.
        // merger3 adds optOutFactory to it, and merger4 adds Defaults.provider in front of that.
        Merger merger2 = new Merger(named2, lazy23, (byte) 24);
        ValueFactory valueFactory1 = parentComponent.optOutFactory;
        Merger merger3 = new Merger(merger2, valueFactory1, (byte) 26);
        Merger merger4 = new Merger(lazy22, merger3, (byte) 27);
        LazyProvider lazy24 = LazyProvider.of(new Wrapper(merger4, (byte) 24));
        // The two adds are lazy21 and lazy24, and the two addAlls are lazy18 and factory4, giving
        // builder(2, 2).
        ProviderSetBuilder builder2 = ProviderSet.builder(2, 2);
        builder2.addAll(lazy18);
        builder2.add(lazy21);
        builder2.addAll(factory4);
        builder2.add(lazy24);
        ProviderSet list2 = builder2.build();
        ListProvider listProvider1 = new ListProvider(list2, (byte) 25);
        LazyProvider lazy25 = parentComponent.targetProvider;
        // lazy26 pairs targetProvider with list2. The same instance goes to lazy27, graph1,
        // assembler7, assembler8, assembler9, orchestrator1 and dispatcherProvider.
        LazyProvider lazy26 = LazyProvider.of(new DelegateFactory(lazy25, listProvider1, (byte) 16));
        ComponentSource componentSource2 = parentComponent.componentSource;
        // executorProvider has to exist before lazy27 on the next line reads it.
        this.executorProvider = LazyProvider.of(new Merger(appContext, componentSource2, (byte) 10));
        LazyProvider lazy27 = LazyProvider.of(new Pairer(lazy26, this.executorProvider, (byte) 21));
        LazyProvider lazy28 = parentComponent.aggregateSource;
        LazyProvider lazy29 = parentComponent.aggregateSettings;
        // This is the first of the contributions collected into list3. lazy28 is reused by
        // pairer1, and lazy29 is reused by mapper2.
        Aggregator aggregator1 = new Aggregator(lazy28, this.sharedModule, componentSource2, lazy29);
        LazyProvider executorRef = this.executorProvider;
        // Most list3 entries take the form DelegateFactory(x, lazy25, byte), which pairs a
        // provider with the parent's targetProvider. Only the byte separates entries that have the
        // same inputs.
        DelegateFactory delegate1 = new DelegateFactory(aggregator1, lazy25, (byte) 0);
        NamedFactory named3 = new NamedFactory(componentSource2, (byte) 26);
        DelegateFactory delegate2 = new DelegateFactory(named3, lazy25, (byte) 10);
        LazyProvider lazy31 = parentComponent.requestProvider;
        LazyProvider lazy32 = parentComponent.responseProvider;
        LazyProvider lazy33 = parentComponent.timeoutProvider;
        TripleProvider triple1 = new TripleProvider(lazy31, lazy32, lazy33, (byte) 2);
        DelegateFactory delegate3 = new DelegateFactory(triple1, lazy25, (byte) 1);
        NamedFactory named4 = new NamedFactory(componentSource2, (byte) 24);
        DelegateFactory delegate4 = new DelegateFactory(named4, lazy25, (byte) 5);
        Mapper mapper1 = parentComponent.primaryMapper;
        LazyProvider lazy35 = parentComponent.mappingInput;
        LazyProvider lazy34 = parentComponent.sharedDependency;
        // lazy34, the parent's sharedDependency, is passed to combiner1, to all six Assemblers
        // that wrap parent-supplied factories, to triple2 and to subscriber1.
        Combiner2 combiner1 = new Combiner2(mapper1, lazy35, lazy34, (byte) 1);
        NamedFactory named5 = parentComponent.firstNamedFactory;
        LazyProvider lazy40 = parentComponent.firstInput;
        Assembler assembler1 = new Assembler(named5, lazy40, lazy34, lazy25, (byte) 17);
        Injector injector1 = parentComponent.injector;
        LazyProvider lazy45 = parentComponent.injectorInput;
        Assembler assembler2 = new Assembler(injector1, lazy45, lazy34, lazy25, (byte) 19);
        Pairer pairer1 = new Pairer(lazy28, lazy25, (byte) 27);
        NamedFactory named6 = parentComponent.secondNamedFactory;
        LazyProvider lazy53 = parentComponent.secondInput;
        Assembler assembler3 = new Assembler(named6, lazy53, lazy34, lazy25, (byte) 20);
        LazyProvider lazy58 = parentComponent.pairSource;
        Pairer pairer2 = new Pairer(lazy58, lazy25, (byte) 26);
        LazyProvider lazy63 = parentComponent.tripleSource;
        TripleProvider triple2 = new TripleProvider(lazy63, lazy34, lazy25, (byte) 3);
        LazyProvider lazy66 = parentComponent.factorySource;
        FactoryProvider factory5 = new FactoryProvider(lazy66, (byte) 29);
        DelegateFactory delegate5 = new DelegateFactory(factory5, lazy25, (byte) 11);
        LazyProvider lazy68 = parentComponent.linkSource;
        Linker linker1 = new Linker(lazy68, componentSource2, (byte) 7);
        DelegateFactory delegate6 = new DelegateFactory(linker1, lazy25, (byte) 13);
        FactoryProvider factory6 = new FactoryProvider(lazy25, (byte) 26);
        LazyProvider lazy72 = parentComponent.renderInBrowserProvider;
        FactoryProvider factory7 = new FactoryProvider(lazy72, (byte) 28);
        DelegateFactory delegate7 = new DelegateFactory(factory7, lazy25, (byte) 9);
        FactoryProvider factory8 = parentComponent.assemblerFactory;
        LazyProvider lazy75 = parentComponent.assemblerInput;
        Assembler assembler4 = new Assembler(factory8, lazy75, lazy34, lazy25, (byte) 15);
        NamedFactory named7 = new NamedFactory(componentSource2, (byte) 27);
        DelegateFactory delegate8 = new DelegateFactory(named7, lazy25, (byte) 14);
        // binder3 wraps policySource, which may be absent. It reaches list3 only through
        // collector1 and delegate9.
        Binder binder3 = Binder.ofNullable(policySource);
        Collector collector1 = new Collector(binder3, (byte) 1);
        DelegateFactory delegate9 = new DelegateFactory(collector1, lazy25, (byte) 3);
        LazyProvider lazy80 = parentComponent.resolverSource;
        // function2 is the alias of Keys.signalFunction, so this Resolver uses the same function
        // as sessionLazy and signalSet.
        Resolver resolver1 = new Resolver(lazy80, this.sharedModule, function2, (byte) 18);
        DelegateFactory delegate10 = new DelegateFactory(resolver1, lazy25, (byte) 4);
        FactoryProvider factory9 = new FactoryProvider(lazy25, (byte) 25);
        FactoryProvider factory10 = new FactoryProvider(lazy14, (byte) 27);
        DelegateFactory delegate11 = new DelegateFactory(factory10, lazy25, (byte) 8);
        Delegator delegator1 = new Delegator(this.sharedModule, (byte) 4);
        DelegateFactory delegate12 = new DelegateFactory(delegator1, lazy25, (byte) 7);
        LazyProvider lazy88 = parentComponent.registrarInput;
        Registrar registrar1 = new Registrar(this.sharedModule, lazy88);
        Merger merger7 = new Merger(registrar1, lazy25, (byte) 29);
        NamedFactory named8 = parentComponent.subscriberFactory;
        LazyProvider lazy91 = parentComponent.subscriberInput;
        Subscriber subscriber1 = new Subscriber(named8, lazy91, lazy34, (byte) 1);
        ComponentSource signals3 = parentComponent.auxiliarySource;
        Injector injector2 = new Injector(componentSource2, this.sharedModule, signals3, (byte) 0);
        DelegateFactory delegate13 = new DelegateFactory(injector2, lazy25, (byte) 12);
        Builder2 builder3 = parentComponent.secondaryBuilder;
        LazyProvider lazy96 = parentComponent.builderInput;
        Assembler assembler5 = new Assembler(builder3, lazy96, lazy34, lazy25, (byte) 16);
        NamedFactory named9 = new NamedFactory(componentSource2, (byte) 25);
        DelegateFactory delegate14 = new DelegateFactory(named9, componentSource2, (byte) 6);
        Linker linker2 = parentComponent.primaryLinker;
        LazyProvider lazy103 = parentComponent.linkerInput;
        Assembler assembler6 = new Assembler(linker2, lazy103, lazy34, lazy25, (byte) 18);
        NamedFactory named10 = new NamedFactory(componentSource2, (byte) 21);
        DelegateFactory delegate15 = new DelegateFactory(named10, lazy25, (byte) 2);
        ValueFactory valueFactory3 = parentComponent.valueFactory;
        // lazy49 resolves configurationSource with valueFactory3 and sharedModule. lazy113 then
        // pairs configurationSource with lazy49.
        LazyProvider lazy49 = LazyProvider.of(new Resolver(lazy19, valueFactory3, this.sharedModule, (byte) 3));
        // lazy113 is shared by singleton1, valueFactory6, valueFactory14, keyProvider,
        // tokenProvider, supplierFactory and counterProvider.
        LazyProvider lazy113 = LazyProvider.of(new Pairer(lazy19, lazy49, (byte) 8));
        // singleton1 reaches both sink1 and the Sink inside adapterProvider, so the two sinks
        // share it.
        SingletonProvider singleton1 = new SingletonProvider(lazy113, (byte) 25);
        LazyProvider lazy114 = parentComponent.sinkSource;
        LazyProvider lazy116 = parentComponent.sinkInput;
        LazyProvider lazy119 = parentComponent.scopeInput;
        Sink sink1 = new Sink(componentSource2, singleton1, lazy114, lazy113, lazy1, this.sharedModule, sessionLazy, lazy116, lazy119);
        Scoped scoped1 = new Scoped(lazy19, this.sharedModule, lazy119, (byte) 1);
        ProviderSetBuilder builder4 = ProviderSet.builder(1, 0);
        builder4.add(function2);
        // signalSet has to be assigned before collector2 on the next line reads it.
        this.signalSet = builder4.build();
        Collector collector2 = new Collector(this.signalSet, (byte) 0);
        // This is the byte 0 ExecutorProvider. It reaches list3 through wrapper1.
        ExecutorProvider executor3 = new ExecutorProvider(appContext, (byte) 0);
        Wrapper wrapper1 = new Wrapper(executor3, (byte) 25);
        Collector collector3 = new Collector(binder1, (byte) 2);
        Merger merger9 = new Merger(this.sharedModule, valueFactory3, (byte) 28);
        LazyProvider lazy125 = parentComponent.stateProvider;
        ComponentSource componentSource4 = parentComponent.componentSource;
        LazyProvider lazy128 = parentComponent.scopeInput;
        // scopeInput is read from the parent twice, once as lazy119 and once as lazy128. Both
        // reads feed list3, through scoped1 and through this Aggregator.
        LazyProvider lazy129 = LazyProvider.of(new Aggregator(lazy125, componentSource4, this.sharedModule, lazy128));
        LazyProvider lazy130 = parentComponent.targetProvider;
        Pairer pairer3 = new Pairer(lazy129, lazy130, (byte) 23);
        LazyProvider lazy131 = parentComponent.requestProvider;
        LazyProvider lazy134 = LazyProvider.of(new FactoryProvider(lazy131, (byte) 22));
        LazyProvider lazy135 = parentComponent.sessionInput;
        LazyProvider lazy139 = parentComponent.sessionOutput;
        // lazy134 is shared with pairer4, which the RtbRendererInterstitial assembler uses.
        SessionFactory session1 = new SessionFactory(lazy130, function2, lazy135, executorRef, this.sharedModule, lazy134, lazy131, lazy139);
        BindingFactory binding2 = new BindingFactory(configRef, (byte) 0);
        Mapper mapper2 = new Mapper(componentSource4, lazy29, lazy130, (byte) 2);
        NamedFactory named11 = new NamedFactory(componentSource4, (byte) 19);
        ValueFactory valueFactory4 = parentComponent.optOutFactory;
        ComponentSource signals4 = parentComponent.auxiliarySource;
        Composer composer1 = new Composer(valueFactory4, componentSource4, lazy130, named11, this.sharedModule, signals4, (byte) 10);
        // There are 39 add calls and 2 addAll calls, for factory9 and delegate14, giving
        // builder(39, 2). A new contribution to list3 needs a matching change to these arguments.
        ProviderSetBuilder builder5 = ProviderSet.builder(39, 2);
        builder5.add(delegate1);
        builder5.add(delegate2);
        builder5.add(delegate3);
        builder5.add(delegate4);
        builder5.add(combiner1);
        builder5.add(assembler1);
        builder5.add(assembler2);
        builder5.add(pairer1);
        builder5.add(assembler3);
        builder5.add(pairer2);
        builder5.add(triple2);
        builder5.add(delegate5);
        builder5.add(delegate6);
        builder5.add(factory6);
        builder5.add(delegate7);
        builder5.add(assembler4);
        builder5.add(delegate8);
        builder5.add(delegate9);
        builder5.add(delegate10);
        builder5.addAll(factory9);
        builder5.add(delegate11);
        builder5.add(delegate12);
        builder5.add(merger7);
        builder5.add(subscriber1);
        builder5.add(delegate13);
        builder5.add(assembler5);
        builder5.addAll(delegate14);
        builder5.add(assembler6);
        builder5.add(delegate15);
        builder5.add(sink1);
        builder5.add(scoped1);
        builder5.add(collector2);
        builder5.add(wrapper1);
        builder5.add(collector3);
        builder5.add(merger9);
        builder5.add(pairer3);
        // This binding comes directly from the parent and is not wrapped in a DelegateFactory like
        // its neighbours.
        builder5.add(parentComponent.additionalBinding);
        builder5.add(session1);
        builder5.add(binding2);
        builder5.add(mapper2);
        builder5.add(composer1);
        ProviderSet list3 = builder5.build();
        LazyProvider lazy236 = parentComponent.handlerSource;
        // handlerFactory must exist before injector3, coordinator1 and listenerProvider read it.
        this.handlerFactory = LazyProvider.of(new BindingFactory(lazy236, (byte) 8));
        // injector3 takes all 41 contributions in list3 together with handlerFactory. Its only
        // consumer is graph1.
        Injector injector3 = new Injector(componentSource1, list3, this.handlerFactory, (byte) 2);
        LazyProvider lazy238 = parentComponent.sinkInput;
        // lazy240 is shared by lazy241 and jobProvider.
        LazyProvider lazy240 = LazyProvider.of(new Assembler(lazy19, lazy238, this.sharedModule, configRef, (byte) 5));
        LazyProvider lazy241 = LazyProvider.of(new SingletonProvider(lazy240, (byte) 0));
        // There is no single add and one addAll, giving builder(0, 1).
        ProviderSetBuilder builder6 = ProviderSet.builder(0, 1);
        builder6.addAll(lazy241);
        ProviderSet list4 = builder6.build();
        LazyProvider lazy242 = LazyProvider.of(new ListProvider(list4, (byte) 16));
        ComponentSource signals5 = parentComponent.auxiliarySource;
        LazyProvider lazy243 = parentComponent.graphInput;
        LazyProvider lazy244 = parentComponent.graphSettings;
        ValueFactory valueFactory5 = parentComponent.optOutFactory;
        // graph1 takes eleven inputs, among them lazy3, the PermissionChecker provider. It is
        // reused by holder2 and dispatcherProvider.
        ComponentGraph graph1 = new ComponentGraph(lazy26, signals5, lazy243, named1, lazy244, lazy27, valueFactory5, lazy3, injector3, this.sharedModule, lazy242);
        ComponentSource componentSource5 = parentComponent.componentSource;
        HolderFactory holder2 = new HolderFactory(componentSource5, graph1, lazy22, merger2, valueFactory5, (byte) 7);
        // lazy245 is shared by lazy246, which goes into list5, and by batcherProvider.
        LazyProvider lazy245 = LazyProvider.of(new Merger(holder2, valueFactory5, (byte) 25));
        LazyProvider lazy246 = LazyProvider.of(new FactoryProvider(lazy245, (byte) 20));
        // There are five adds and two addAlls, for factory2 and contextFactory1.
        ProviderSetBuilder builder7 = ProviderSet.builder(5, 2);
        builder7.add(binding1);
        builder7.add(lazy6);
        builder7.add(lazy11);
        builder7.addAll(factory2);
        builder7.addAll(contextFactory1);
        builder7.add(factory3);
        builder7.add(lazy246);
        ProviderSet list5 = builder7.build();
        // list5 has to be complete before this Merger is built. orchestrator1 reads it later
        // through controllerRef.
        this.controllerProvider = LazyProvider.of(new Merger(setRegistry, list5, (byte) 11));
        ValueFactory valueFactory6 = new ValueFactory(lazy113, (byte) 27);
        LazyProvider lazy247 = LazyProvider.of(new Transformer(lazy5, (byte) 26));
        ComponentSource componentSource6 = parentComponent.componentSource;
        ComponentSource signals6 = parentComponent.auxiliarySource;
        LazyProvider controllerRef = this.controllerProvider;
        ValueFactory valueFactory7 = parentComponent.optOutFactory;
        LazyProvider lazy248 = parentComponent.responseProvider;
        LazyProvider lazy249 = parentComponent.handlerSource;
        LazyProvider lazy250 = parentComponent.inspectorProvider;
        // This Connector reads responseProvider, handlerSource and inspectorProvider from the
        // parent. lazy252 wraps it in a SingletonProvider.
        LazyProvider lazy251 = LazyProvider.of(new Connector(componentSource6, this.sharedModule, signals6, valueFactory7, lazy248, lazy249, lazy250));
        LazyProvider handlerRef = this.handlerFactory;
        LazyProvider lazy252 = LazyProvider.of(new SingletonProvider(lazy251, (byte) 22));
        LazyProvider lazy253 = parentComponent.singletonSource;
        LazyProvider lazy254 = LazyProvider.of(new SingletonProvider(lazy253, (byte) 20));
        LazyProvider lazy255 = LazyProvider.of(new Transformer(lazy10, (byte) 27));
        FactoryProvider factory11 = new FactoryProvider(lazy12, (byte) 8);
        ContextFactory contextFactory2 = new ContextFactory(setRegistry, (byte) 11);
        FactoryProvider factory12 = new FactoryProvider(storage1, (byte) 14);
        Linker linker3 = new Linker(componentSource6, lazy68, (byte) 5);
        LazyProvider lazy256 = LazyProvider.of(new Wrapper(linker3, (byte) 22));
        LazyProvider lazy257 = parentComponent.eventSource;
        // eventProvider has to be assigned before lazy258 and eventRef read it.
        this.eventProvider = LazyProvider.of(new Linker(componentSource6, lazy257, (byte) 4));
        LazyProvider lazy258 = LazyProvider.of(new FactoryProvider(this.eventProvider, (byte) 17));
        LazyProvider eventRef = this.eventProvider;
        // There are eight adds and two addAlls, for factory11 and contextFactory2.
        ProviderSetBuilder builder8 = ProviderSet.builder(8, 2);
        builder8.add(valueFactory6);
        builder8.add(lazy247);
        builder8.add(lazy252);
        builder8.add(lazy254);
        builder8.add(lazy255);
        builder8.addAll(factory11);
        builder8.addAll(contextFactory2);
        builder8.add(factory12);
        builder8.add(lazy256);
        builder8.add(lazy258);
        ProviderSet list6 = builder8.build();
        // listProvider2 reaches the graph twice: as the last input of coordinator1 and inside
        // merger13 for the "Network" mapping.
        ListProvider listProvider2 = new ListProvider(list6, (byte) 11);
        Binder binder4 = parentComponent.parentBinder;
        ComponentSource componentSource7 = parentComponent.componentSource;
        ComponentSource signals7 = parentComponent.auxiliarySource;
        LazyProvider lazy259 = parentComponent.targetProvider;
        LazyProvider lazy260 = parentComponent.coordinatorInput;
        // coordinator1 combines handlerRef, sessionLazy and function2 with listProvider2.
        // dispatcherProvider receives it as its first input.
        Coordinator coordinator1 = new Coordinator(binder4, componentSource7, signals7, this.sharedModule, function2, handlerRef, sessionLazy, lazy259, lazy260, listProvider2);
        NamedFactory named12 = parentComponent.appMeasurementNpaSource;
        Wrapper wrapper2 = new Wrapper(named12, (byte) 3);
        ValueFactory valueFactory8 = new ValueFactory(lazy14, (byte) 8);
        LazyProvider lazy261 = parentComponent.deviceTierProvider;
        ValueFactory valueFactory9 = new ValueFactory(lazy261, (byte) 9);
        // The expected size of 3 matches the three puts. providerMap2 and providerMap3 are merged
        // into merger10, which reaches dispatcherProvider.
        LinkedHashMap map2 = LinkedMaps.withExpectedSize(3);
        map2.put("setAppMeasurementNPA", wrapper2);
        map2.put("setInspectorServerData", valueFactory8);
        map2.put("SetDeviceTier", valueFactory9);
        ProviderMap providerMap2 = new ProviderMap(map2);
        ValueFactory valueFactory10 = new ValueFactory(executorRef, (byte) 11);
        ValueFactory valueFactory11 = new ValueFactory(lazy72, (byte) 10);
        // Four SettingFactories over optOutFactory use the bytes 0 to 3. Only byte 0 is wrapped in
        // a LazyProvider before it goes into the map.
        LazyProvider lazy262 = LazyProvider.of(new SettingFactory(valueFactory1, (byte) 0));
        SettingFactory setting1 = new SettingFactory(valueFactory1, (byte) 1);
        NamedFactory named13 = new NamedFactory(componentSource1, (byte) 9);
        ValueFactory valueFactory12 = new ValueFactory(lazy14, (byte) 7);
        ValueFactory valueFactory13 = new ValueFactory(lazy14, (byte) 12);
        // This entry wraps a constant from ConsentDefaults, not a factory built from the graph.
        ProviderHandle handle1 = Providers.of(ConsentDefaults.privacyPreservingApiConsent);
        Wrapper wrapper3 = new Wrapper(named11, (byte) 2);
        SettingFactory setting2 = new SettingFactory(valueFactory1, (byte) 3);
        SettingFactory setting3 = new SettingFactory(valueFactory1, (byte) 2);
        // The capacity of 11 matches the eleven puts below. The keys are matched as the exact
        // strings written.
        MapBuilder mapBuilder1 = new MapBuilder(11);
        mapBuilder1.put("setCookie", valueFactory10);
        mapBuilder1.put("setRenderInBrowser", valueFactory11);
        mapBuilder1.put("contentUrlOptedOutSetting", lazy262);
        mapBuilder1.put("contentVerticalOptedOutSetting", setting1);
        mapBuilder1.put("setAppMeasurementConsentConfig", named13);
        mapBuilder1.put("setInspectorGesture", valueFactory12);
        mapBuilder1.put("setTestMode", valueFactory13);
        mapBuilder1.put("setPrivacyPreservingApiConsent", handle1);
        mapBuilder1.put("invokeGetTopicsApiWithRecordObservation", wrapper3);
        mapBuilder1.put("setZenithTotalInflightAdLimit", setting2);
        mapBuilder1.put("setZenithDefaultQueueCapacity", setting3);
        ProviderMap providerMap3 = mapBuilder1.build();
        Merger merger10 = new Merger(providerMap2, providerMap3, (byte) 1);
        LazyProvider lazy263 = parentComponent.tripleInput;
        LazyProvider lazy264 = parentComponent.queueProvider;
        // This triple uses eventSource from the parent directly, not the eventProvider Linker.
        TripleProvider triple3 = new TripleProvider(lazy263, lazy264, lazy257, (byte) 1);
        // clockProvider has to exist before lazy267 reads it through clockRef.
        this.clockProvider = LazyProvider.of(new Merger(appContext, configRef, (byte) 9));
        LazyProvider lazy265 = parentComponent.configurationSource;
        LazyProvider lazy266 = parentComponent.coordinatorInput;
        LazyProvider clockRef = this.clockProvider;
        // This is the only use of reporterSource. lazy267 is shared by adapterProvider, composer2,
        // composer3 and orchestrator1.
        LazyProvider lazy267 = LazyProvider.of(new HolderFactory(reporterSource, lazy265, triple3, clockRef, lazy266, (byte) 10));
        // This is the byte 2 ExecutorProvider. Its only consumer is adapterProvider.
        ExecutorProvider executor4 = new ExecutorProvider(appContext, (byte) 2);
        LazyProvider lazy268 = LazyProvider.of(ModuleDefaults.DEFAULT);
        ComponentSource signals8 = parentComponent.auxiliarySource;
        LazyProvider lazy269 = parentComponent.sinkSource;
        ComponentSource componentSource8 = parentComponent.componentSource;
        LazyProvider lazy270 = parentComponent.stateProvider;
        // adapterProvider has to be assigned before composer3 and orchestrator1 read it through
        // adapterRef.
        this.adapterProvider = LazyProvider.of(new Sink(lazy267, signals8, singleton1, lazy269, componentSource8, executor4, lazy268, lazy265, lazy270));
        // Binds this component itself
        Binder binder5 = Binder.of(this);
        // binder5 hands over this component while lazyStore and every field assigned after
        // dispatcherProvider are still unset.
        Combiner combiner2 = new Combiner(executorRef, binder5, (byte) 6);
        Pairer pairer4 = new Pairer(lazy134, lazy31, (byte) 22);
        LazyProvider lazy271 = parentComponent.rendererRegistry;
        // This assembler becomes the RtbRendererInterstitial entry. It joins lazy26 and the
        // renderer registry with combiner2 and pairer4.
        Assembler assembler7 = new Assembler(lazy26, lazy271, combiner2, pairer4, (byte) 6);
        ComponentSource signals9 = parentComponent.auxiliarySource;
        RendererBinding rendererBinding1 = new RendererBinding(executorRef, signals9, binder5);
        LazyProvider lazy272 = parentComponent.thirdPartyInput;
        Assembler assembler8 = new Assembler(lazy26, lazy271, lazy272, rendererBinding1, (byte) 13);
        // listenerProvider has to be assigned before lazy278, which takes it as its third input.
        this.listenerProvider = LazyProvider.of(new Mapper(componentSource1, lazy25, handlerRef, (byte) 0));
        TripleProvider triple4 = parentComponent.rendererSource;
        Wrapper wrapper4 = new Wrapper(triple4, (byte) 12);
        LazyProvider lazy273 = parentComponent.stateProvider;
        Wrapper wrapper5 = parentComponent.wrapperSource;
        LazyProvider lazy274 = parentComponent.graphDependency;
        LazyProvider adapterRef = this.adapterProvider;
        LazyProvider lazy275 = parentComponent.graphConfig;
        LazyProvider lazy276 = parentComponent.eventSource;
        LazyProvider lazy277 = parentComponent.graphCache;
        // This second ComponentGraph has its own inputs and byte 5. Its only consumer is
        // firstParty1.
        LazyProvider lazy278 = LazyProvider.of(new ComponentGraph(executorRef, lazy273, this.listenerProvider, signals9, wrapper5, factory1, wrapper4, lazy274, lazy275, lazy276, lazy277, (byte) 5));
        LazyProvider lazy279 = parentComponent.firstPartyInput;
        FirstPartyRendererFactory firstParty1 = new FirstPartyRendererFactory(executorRef, signals9, this.sharedModule, lazy279, binder5, lazy278, lazy274, sessionLazy, lazy276, (byte) 1);
        // policy1, with byte 0, goes to the CustomRenderer assembler. policy2, with byte 1, goes
        // to composer2.
        PolicyFactory policy1 = new PolicyFactory(policyProvider, (byte) 0);
        Adapter adapter1 = new Adapter(binder5, (byte) 2);
        Assembler assembler9 = new Assembler(lazy26, lazy271, policy1, adapter1, (byte) 14);
        CustomTabsRendererFactory customTabs1 = new CustomTabsRendererFactory(executorRef, lazy279, binder5, lazy72, lazy276);
        ExecutorProvider executor5 = new ExecutorProvider(appContext, (byte) 4);
        PolicyFactory policy2 = new PolicyFactory(policyProvider, (byte) 1);
        ContextFactory contextFactory3 = new ContextFactory(setRegistry, (byte) 14);
        Binder binder6 = parentComponent.parentBinder;
        // composer2 becomes the RecursiveRenderer entry. It takes the byte 4 ExecutorProvider and
        // lazy267.
        Composer composer2 = new Composer(binder6, executor5, policy2, contextFactory3, lazy267, clockRef, (byte) 8);
        // Renderer factories keyed by renderer name
        MapBuilder mapBuilder2 = ProviderMap.builder(6);
        mapBuilder2.putProvider("RtbRendererInterstitial", assembler7);
        mapBuilder2.putProvider("ThirdPartyRenderer", assembler8);
        mapBuilder2.putProvider("FirstPartyRenderer", firstParty1);
        mapBuilder2.putProvider("CustomRenderer", assembler9);
        mapBuilder2.putProvider("CustomTabsRenderer", customTabs1);
        mapBuilder2.putProvider("RecursiveRenderer", composer2);
        // The six putProvider entries match the builder size of 6. lazy280 wraps the finished map.
        ProviderMap providerMap4 = mapBuilder2.build();
        LazyProvider lazy280 = LazyProvider.of(new Wrapper(providerMap4, (byte) 11));
        ComponentSource componentSource9 = parentComponent.componentSource;
        LazyProvider lazy281 = parentComponent.targetProvider;
        // composer3 combines the renderer map lazy280 with lazy267 and adapterProvider. Its only
        // consumer is orchestrator1.
        Composer composer3 = new Composer(componentSource9, handlerRef, lazy281, lazy280, lazy267, adapterRef);
        LazyProvider lazy282 = parentComponent.coordinatorInput;
        // orchestrator1 takes twelve inputs, including controllerRef, adapterRef, clockRef,
        // handlerRef and composer3.
        Orchestrator orchestrator1 = new Orchestrator(componentSource9, lazy26, lazy267, controllerRef, adapterRef, lazy282, lazy280, lazy281, clockRef, handlerRef, composer3, sessionLazy);
        ValueFactory valueFactory14 = new ValueFactory(lazy113, (byte) 28);
        LazyProvider lazy283 = LazyProvider.of(new Transformer(lazy5, (byte) 24));
        ProviderSetBuilder builder9 = ProviderSet.builder(2, 0);
        builder9.add(valueFactory14);
        builder9.add(lazy283);
        ProviderSet list7 = builder9.build();
        // list7 holds two adds, valueFactory14 and lazy283. lazy284 goes into dispatcherProvider.
        LazyProvider lazy284 = LazyProvider.of(new ListProvider(list7, (byte) 15));
        // binder7 is built from a literal null and not from an argument, so it does not vary with
        // the inputs.
        Binder binder7 = Binder.ofNullable(null);
        ComponentSource componentSource10 = parentComponent.componentSource;
        NamedFactory named14 = new NamedFactory(componentSource10, (byte) 15);
        Linker linker4 = parentComponent.networkLinker;
        Wrapper wrapper6 = new Wrapper(linker4, (byte) 23);
        Adapter adapter2 = parentComponent.networkAdapter;
        LazyProvider lazy285 = parentComponent.networkInput;
        LazyProvider lazy286 = parentComponent.handlerSource;
        LazyProvider lazy287 = parentComponent.networkConfig;
        // composer4 is shared by merger11 and merger12. merger12 pairs it with factory13 over
        // executorRef.
        Composer composer4 = new Composer(componentSource10, adapter2, wrapper6, lazy285, lazy286, lazy287, (byte) 5);
        Merger merger11 = new Merger(named14, composer4, (byte) 23);
        FactoryProvider factory13 = new FactoryProvider(executorRef, (byte) 19);
        Merger merger12 = new Merger(factory13, composer4, (byte) 21);
        LazyProvider lazy288 = parentComponent.targetProvider;
        Composer composer5 = new Composer(componentSource10, this.sharedModule, merger12, lazy288, lazy22, handlerRef, (byte) 4);
        // There is one entry, keyed "Network", and its value is composer5. merger13 combines that
        // mapping with listProvider2.
        LinkedHashMap map3 = LinkedMaps.withExpectedSize(1);
        map3.put("Network", composer5);
        ProviderMapping providerMapping1 = new ProviderMapping(map3);
        Merger merger13 = new Merger(providerMapping1, listProvider2, (byte) 22);
        // Every object it takes is already built here, so this statement must stay after
        // coordinator1, orchestrator1, graph1 and merger13.
        this.dispatcherProvider = LazyProvider.of(new ComponentGraph(coordinator1, this.sharedModule, lazy26, merger10, orchestrator1, lazy284, binder7, merger11, graph1, merger13, clockRef));
        // No field assigned from here to the end is read again in this constructor. Each one is
        // built from locals that already exist.
        this.lazyStore = new FactoryProvider(lazy12, (byte) 6);
        this.registryFactory = new ConstantFactory((byte) 20);
        this.keyProvider = new ValueFactory(lazy113, (byte) 24);
        this.cacheWrapper = new FactoryProvider(lazy12, (byte) 4);
        this.contextFactory = new ContextFactory(setRegistry, (byte) 5);
        LazyProvider lazy289 = LazyProvider.of(TimerDefaults.DEFAULT);
        this.mapProvider = new Transformer(lazy289, (byte) 10);
        this.workExecutor = new ExecutorProvider(appContext, (byte) 1);
        this.asyncFactory = new ContextFactory(setRegistry, (byte) 10);
        this.tokenProvider = new ValueFactory(lazy113, (byte) 25);
        this.scopeProvider = LazyProvider.of(new Transformer(lazy5, (byte) 23));
        this.wrapperProvider = new FactoryProvider(lazy12, (byte) 11);
        this.timerFactory = new ContextFactory(setRegistry, (byte) 4);
        this.flagHolder = new ConstantFactory((byte) 22);
        this.supplierFactory = new ValueFactory(lazy113, (byte) 23);
        this.sessionProvider = LazyProvider.of(new Transformer(lazy5, (byte) 21));
        this.observerWrapper = new FactoryProvider(lazy12, (byte) 10);
        this.lockFactory = new ContextFactory(setRegistry, (byte) 1);
        this.booleanHolder = new ConstantFactory((byte) 24);
        this.switchHolder = new ConstantFactory((byte) 26);
        this.reporterFactory = new ContextFactory(setRegistry, (byte) 13);
        this.counterProvider = LazyProvider.of(new ValueFactory(lazy113, (byte) 26));
        this.jobProvider = LazyProvider.of(new ValueFactory(lazy240, (byte) 29));
        this.pollProvider = LazyProvider.of(new Transformer(lazy5, (byte) 25));
        this.batchProvider = LazyProvider.of(new Transformer(lazy10, (byte) 29));
        // This FactoryProvider constructor takes moduleConfig along with lazy12, where its
        // siblings take a byte.
        this.ledgerWrapper = new FactoryProvider(moduleConfig, lazy12);
        this.queueFactory = new ContextFactory(setRegistry, (byte) 6);
        // This ConstantFactory is built from setRegistry, unlike the byte-only ConstantFactories.
        this.sinkHolder = new ConstantFactory(setRegistry);
        this.threadProvider = LazyProvider.of(new FactoryProvider(eventRef, (byte) 16));
        this.batcherProvider = LazyProvider.of(new FactoryProvider(lazy245, (byte) 21));
        FactoryProvider factory14 = new FactoryProvider(lazy12, (byte) 9);
        ContextFactory contextFactory4 = new ContextFactory(setRegistry, (byte) 12);
        // There is no single add and two addAlls, giving builder(0, 2).
        ProviderSetBuilder builder10 = ProviderSet.builder(0, 2);
        builder10.addAll(factory14);
        builder10.addAll(contextFactory4);
        ProviderSet list8 = builder10.build();
        this.collectionProvider = LazyProvider.of(new ListProvider(list8, (byte) 14));
        this.bufferFactory = new ContextFactory(setRegistry, (byte) 0);
        this.gateHolder = new ConstantFactory((byte) 27);
        this.loaderFactory = new ContextFactory(setRegistry, (byte) 3);
        ContextFactory contextFactory5 = new ContextFactory(setRegistry, (byte) 8);
        // There is no single add and one addAll, for contextFactory5, giving builder(0, 1).
        ProviderSetBuilder builder11 = ProviderSet.builder(0, 1);
        builder11.addAll(contextFactory5);
        ProviderSet list9 = builder11.build();
        this.throttleProvider = LazyProvider.of(new ListProvider(list9, (byte) 7));
        this.limitHolder = new ConstantFactory((byte) 25);
        this.toggleHolder = new ConstantFactory((byte) 23);
    }
}
