/*
 * Wires a fixed graph of provider objects inside a single constructor. Sources read from the
 * component and from the constructor arguments are wrapped into chains of providers, most of them
 * tagged with a byte argument, and then grouped into ProviderSets and string-keyed ProviderMaps.
 * Those groups feed a few aggregate providers, chiefly mergedRegistryProvider, rendererMapProvider
 * and aggregateProvider. Intermediate providers exist only as constructor locals, while the ones
 * kept for later use are stored in public final fields. Fields are assigned in an order that sets
 * each one before any later wrapper reads it, and the instance hands a reference to itself to some
 * renderer providers before construction has finished.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Builds and holds the providers of this dependency graph.
 */
public final class ServiceGraph2 {

    /**
     * Set by the field initializer, which runs before the constructor body, so it already refers
     * to this instance while every other field is still null.
     */
    public final ServiceGraph2 self = this;

    /**
     * Supplies most of the base sources read at the start of the constructor: componentSource,
     * valueSource, handlerSource and the many source, setting and config fields pulled out further
     * down.
     */
    public final AppComponent component;

    /**
     * Passed to every ContextFactory built here, once for each byte from 0 to 15. It is also
     * passed to the merge behind mergedRegistryProvider and to registryFactory.
     */
    public final SetRegistry context;
    /**
     * Backs each ExecutorProvider built here, one for each byte from 0 to 4, and the merges behind
     * renderScheduler and contextMergeProvider.
     */
    public final ApplicationContext scheduler;
    /**
     * Source for the three NodeProviders with bytes 0, 1 and 2; the one with byte 1 goes only into
     * the recursive banner graph.
     */
    public final NodeBuilder nodeBuilder;
    /**
     * ExecutorProvider with byte 3. It is the most widely shared dependency in this graph, so it
     * is assigned before signalsProvider and builderProvider, which read it.
     */
    public final ExecutorProvider executorProvider;
    public final LazyProvider signalsProvider;
    public final LazyProvider rendererProvider;
    public final LazyProvider adRequestProvider;
    /**
     * Merge of scheduler and componentSource, read by scheduledResult, the render pipeline,
     * requestBuilder, the cookie flag and every banner provider.
     */
    public final LazyProvider renderScheduler;
    /**
     * One-entry ProviderSet holding ObjectKeys.SHARED, reused by renderPipeline and wrapped into
     * sharedKeyValues.
     */
    public final ProviderSet providerBuilders;
    public final LazyProvider boundProvider;
    /**
     * Merge of context with the registry set, which holds boundBinding, two transforms, the
     * renderer and context factories, the ad-request factory and the content factory;
     * LoaderProvider reads it.
     */
    public final LazyProvider mergedRegistryProvider;
    public final LazyProvider scopedProvider;
    public final LazyProvider contextMergeProvider;
    public final LazyProvider argumentsProvider;
    public final LazyProvider executorPairProvider;
    public final ClockProvider clockProvider;
    public final LazyProvider rendererMapProvider;
    public final LazyProvider aggregateProvider;
    /**
     * The fields from here down are assigned at the very end of the constructor, after every
     * aggregate is built. No provider built in this constructor reads any of them, so they can be
     * reordered among themselves without changing the graph.
     */
    public final FactoryProvider rendererFactory6;
    public final SwitchingFactory switchingFactory20;
    public final ValueSourceFactory sourceFactory24;
    public final FactoryProvider rendererFactory4;
    public final ContextFactory contextFactory5;
    public final ExecutorProvider executorProvider1;
    public final ContextFactory contextFactory10;
    public final ValueSourceFactory sourceFactory23;
    public final LazyProvider transformProvider21;
    public final FactoryProvider rendererFactory10;
    public final ContextFactory contextFactory1;
    public final ValueSourceFactory sourceFactory25;
    public final LazyProvider transformProvider23;
    public final FactoryProvider rendererFactory11;
    public final ContextFactory contextFactory4;
    public final SwitchingFactory switchingFactory24;
    public final SwitchingFactory switchingFactory26;
    public final ContextFactory contextFactory13;
    public final LazyProvider lazySourceFactory26;
    public final LazyProvider lazySourceFactory29;
    public final LazyProvider transformProvider25;
    public final LazyProvider transformProvider29;
    public final LazyProvider scopedFactory16;
    public final LazyProvider mergedFactory21;
    public final ContextFactory contextFactory9;
    public final SwitchingFactory switchingFactory22;
    public final LazyProvider setProvider14;
    public final ContextFactory contextFactory0;
    public final SwitchingFactory switchingFactory27;
    public final ContextFactory contextFactory3;
    public final NodeProvider nodeProvider0;
    /**
     * The only provider built from the ValueFactory argument; it pairs that argument with
     * rendererProvider instead of taking a byte.
     */
    public final FactoryProvider valueRendererFactory;
    public final ContextFactory contextFactory6;
    /**
     * The only SwitchingFactory built from context; every other SwitchingFactory here takes just a
     * byte (20, 22 to 27).
     */
    public final SwitchingFactory registryFactory;
    public final ContextFactory contextFactory15;
    public final ContextFactory contextFactory7;
    public final FactoryProvider adRequestFactory13;
    public final NodeProvider nodeProvider2;
    public final LazyProvider setProvider7;
    public final SwitchingFactory switchingFactory25;
    public final SwitchingFactory switchingFactory23;

    /**
     * providerSource feeds only requestHandling, and rendererSource only the renderer composite.
     * secondaryProviderSource feeds the two ProviderSourceAdapters (bytes 0 and 1), and
     * clockSource feeds the three ClockProviders. bindingSource and privacySource go through
     * InstanceProvider.ofNullable rather than InstanceProvider.of.
     */
    public ServiceGraph2(AppComponent component, ProviderSource providerSource, NodeBuilder nodeBuilder, ValueFactory providers, SetRegistry context, ApplicationContext scheduler, RendererSource rendererSource, ProviderSource secondaryProviderSource, ClockSource clockSource, BindingSource bindingSource, PrivacySource privacySource) {
        this.component = component;
        this.context = context;
        this.scheduler = scheduler;
        this.nodeBuilder = nodeBuilder;

        // componentSource is the most reused base source. The KeyProviders built from it differ
        // only in their byte argument: 9, 13, 15, 16, 19 to 22, 24 to 27 and 29, each used once.
        ComponentSource componentSource = component.componentSource;
        ValueSourceFactory valueSource = component.valueSource;
        // bindingProvider is shared by boundBinding, which goes into the registry set, and by the
        // signal ArgumentsProvider.
        LazyProvider bindingProvider = LazyProvider.of(new ValueProvider(componentSource, valueSource, (byte) 15));
        BoundProvider boundBinding = new BoundProvider(bindingProvider, (byte) 4);
        KeyProvider componentKeys13 = new KeyProvider(componentSource, (byte) 13);
        LazyProvider baseProvider = LazyProvider.of(BaseProviders.DEFAULT);
        ComponentSource handlerSource = component.handlerSource;
        SwitchingFactory constantFactory = ConstantFactory.INSTANCE;
        // compositeProvider feeds delegatingProvider, the request-kind merge and the first-party
        // aggregate, so a change here reaches all three paths.
        LazyProvider compositeProvider = LazyProvider.of(new CompositeProvider(componentSource, componentKeys13, handlerSource, constantFactory, baseProvider));
        InstanceProvider bindingInstance = InstanceProvider.ofNullable(bindingSource);
        // delegatingProvider is the common base of six TransformProviders with bytes 21 to 26; the
        // byte argument is the only thing that tells them apart.
        LazyProvider delegatingProvider = LazyProvider.of(new DelegatingProvider(compositeProvider, bindingInstance, (byte) 1));
        LazyProvider transformProvider22 = LazyProvider.of(new TransformProvider(delegatingProvider, (byte) 22));
        // Must be assigned here, before signalsProvider on the next line and builderProvider below
        // read this field; an earlier read would capture null.
        this.executorProvider = new ExecutorProvider(scheduler, (byte) 3);
        this.signalsProvider = LazyProvider.of(new ExecutorHolder(this.executorProvider, (byte) 2));
        LazyProvider layoutSource = component.layoutSource;
        SwitchingFactory sharedKey = ObjectKeys.SHARED;
        LazyProvider configSource = component.configSource;
        LazyProvider deviceTierSource = component.deviceTierSource;
        // builderProvider is reused by pairProvider, signalsProps, the signal ArgumentsProvider,
        // requestGraph, firstPartySources and LoaderProvider.
        LazyProvider builderProvider = LazyProvider.of(new ComponentBuilder(componentSource, layoutSource, valueSource, this.executorProvider, this.signalsProvider, sharedKey, configSource, deviceTierSource));
        // pairProvider is the base of the TransformProviders with bytes 27, 28 and 29.
        LazyProvider pairProvider = LazyProvider.of(new PairProvider(builderProvider, layoutSource, componentSource, (byte) 1));
        LazyProvider transformProvider28 = LazyProvider.of(new TransformProvider(pairProvider, (byte) 28));
        LazyProvider rendererConfig = component.rendererConfig;
        InstanceProvider rendererInstance = component.rendererInstance;
        // rendererProvider is the base of every renderer FactoryProvider built here (bytes 4, 5, 6
        // and 8 to 12) and of valueRendererFactory, so it is assigned before the first of them.
        this.rendererProvider = LazyProvider.of(new DelegatingProvider(rendererConfig, rendererInstance, (byte) 2));
        FactoryProvider rendererFactory5 = new FactoryProvider(this.rendererProvider, (byte) 5);
        ContextFactory contextFactory2 = new ContextFactory(context, (byte) 2);
        LazyProvider settingsStore = component.settingsStore;
        // adRequestProvider has to be set before the ad-request FactoryProviders with bytes 15, 14
        // and 13 wrap it.
        this.adRequestProvider = LazyProvider.of(new ConditionalProvider(settingsStore, this.executorProvider, this.signalsProvider, (byte) 0));
        FactoryProvider adRequestFactory15 = new FactoryProvider(this.adRequestProvider, (byte) 15);
        LazyProvider signalsHolder = LazyProvider.of(MethodHolder.INSTANCE);
        RouteProvider rendererRoute = Route.DEFAULT;
        LazyProvider rendererRouteProvider = LazyProvider.of(rendererRoute);
        // LinkedHashMap keeps insertion order, so the SIGNALS entry comes before RENDERER; the
        // size hint 2 matches the two entries put below.
        LinkedHashMap requestKindMap = MapUtils.newLinkedHashMap(2);
        requestKindMap.put(RequestKind.SIGNALS, signalsHolder);
        requestKindMap.put(RequestKind.RENDERER, rendererRouteProvider);
        ProviderMap requestKindProviders = new ProviderMap(requestKindMap);
        MergeProvider requestKindMerge = new MergeProvider(compositeProvider, requestKindProviders, (byte) 19);
        LazyProvider requestKindProvider = LazyProvider.of(new WrappingProvider(requestKindMerge, (byte) 21));
        // In every ProviderSet builder in this constructor, the first argument equals the number
        // of add calls and the second the number of addAll calls. Here that is 2 and 0 for two add
        // calls; keep both counts in step when entries change.
        ProviderSetBuilder signalEntriesBuilder = ProviderSet.builder(2, 0);
        signalEntriesBuilder.add(ObjectKeys.SIGNALS_ENTRY);
        signalEntriesBuilder.add(SignalFlow.SIGNAL_ENTRY);
        ProviderSet signalEntries = signalEntriesBuilder.build();
        LazyProvider requestSource = component.requestSource;
        // Combines builderProvider with the two-entry signalEntries set and requestSource.
        LazyProvider signalsProps = LazyProvider.of(new CombiningProvider(builderProvider, signalEntries, requestSource, (byte) 13));
        LazyProvider signalsFactory = LazyProvider.of(new FactoryProvider(signalsProps, (byte) 1));
        FactoryProvider rendererFactory12 = new FactoryProvider(this.rendererProvider, (byte) 12);
        LazyProvider registryHolder = LazyProvider.of(RegistryHolder.INSTANCE);
        KeyProvider componentKeys16 = new KeyProvider(componentSource, (byte) 16);
        LazyProvider eventSource = component.eventSource;
        // eventMerge is used twice: inside contentMerge here and again directly in
        // signalComposite.
        MergeProvider eventMerge = new MergeProvider(componentKeys16, eventSource, (byte) 24);
        ValueSourceFactory contentSettings = component.contentSettings;
        MergeProvider contentMerge = new MergeProvider(eventMerge, contentSettings, (byte) 26);
        // registryHolder is also reused by signalComposite and networkAdapter.
        MergeProvider registryMerge = new MergeProvider(registryHolder, contentMerge, (byte) 27);
        LazyProvider prefetchProvider = LazyProvider.of(new WrappingProvider(registryMerge, (byte) 24));
        // addAll is called for requestKindProvider and rendererFactory12 and add for the other two
        // entries, which gives builder(2, 2).
        ProviderSetBuilder rendererSetBuilder = ProviderSet.builder(2, 2);
        rendererSetBuilder.addAll(requestKindProvider);
        rendererSetBuilder.add(signalsFactory);
        rendererSetBuilder.addAll(rendererFactory12);
        rendererSetBuilder.add(prefetchProvider);
        ProviderSet rendererSet = rendererSetBuilder.build();
        SetProvider rendererSetProvider = new SetProvider(rendererSet, (byte) 25);
        LazyProvider executorSource = component.executorSource;
        // rendererResult joins executorSource with the renderer set. It is reused by
        // scheduledResult, signalAggregate, the RTB, third-party and custom renderer banners,
        // LoaderProvider and aggregateProvider.
        LazyProvider rendererResult = LazyProvider.of(new ValueProvider(executorSource, rendererSetProvider, (byte) 16));
        // Assigned here because scheduledResult, on the next line, reads this field.
        this.renderScheduler = LazyProvider.of(new MergeProvider(scheduler, componentSource, (byte) 10));
        LazyProvider scheduledResult = LazyProvider.of(new FilterProvider(rendererResult, this.renderScheduler, (byte) 21));
        // requestHandling is the only use of providerSource. It is shared by advertiserRequest,
        // renderPipeline and the recursive banner graph.
        WrappingProvider requestHandling = new WrappingProvider(providerSource, (byte) 4);
        CombiningProvider advertiserRequest = new CombiningProvider(componentSource, this.executorProvider, requestHandling, (byte) 17);
        MergeProvider auction = new MergeProvider(advertiserRequest, executorSource, (byte) 4);
        ExecutorHolder requestContext = new ExecutorHolder(this.executorProvider, (byte) 3);
        MergeProvider bidPolicy = new MergeProvider(requestContext, executorSource, (byte) 5);
        // builder(1, 0) for the single add. The result becomes providerBuilders, which
        // renderPipeline reads right afterwards, so the set must be built first.
        ProviderSetBuilder sharedKeyBuilder = ProviderSet.builder(1, 0);
        sharedKeyBuilder.add(sharedKey);
        this.providerBuilders = sharedKeyBuilder.build();
        CombiningProvider renderPipeline = new CombiningProvider(requestHandling, this.renderScheduler, this.providerBuilders, (byte) 28);
        MergeProvider chainUpstream = new MergeProvider(renderPipeline, executorSource, (byte) 6);
        LazyProvider adConfigSource = component.adConfigSource;
        LazyProvider formatSource = component.formatSource;
        ProviderAdapter siteConfig = new ProviderAdapter(adConfigSource, this.executorProvider, componentSource, formatSource);
        ValueProvider upstreamReceiver = new ValueProvider(siteConfig, executorSource, (byte) 0);
        KeyProvider componentKeys26 = new KeyProvider(componentSource, (byte) 26);
        ValueProvider bidderMetadata = new ValueProvider(componentKeys26, executorSource, (byte) 10);
        LazyProvider requestInfoSource = component.requestInfoSource;
        LazyProvider deviceInfoSource = component.deviceInfoSource;
        LazyProvider extraInfoSource = component.extraInfoSource;
        TripleProvider partyMetadata = new TripleProvider(requestInfoSource, deviceInfoSource, extraInfoSource, (byte) 2);
        ValueProvider bidderRegistry = new ValueProvider(partyMetadata, executorSource, (byte) 1);
        KeyProvider componentKeys24 = new KeyProvider(componentSource, (byte) 24);
        ValueProvider handlerValues = new ValueProvider(componentKeys24, executorSource, (byte) 5);
        LazyProvider appInfoSource = component.appInfoSource;
        LazyProvider packageInfoSource = component.packageInfoSource;
        PairProvider infoPair = new PairProvider(appInfoSource, packageInfoSource, componentSource, (byte) 3);
        LazyProvider cacheSource = component.cacheSource;
        LazyProvider timeSource = component.timeSource;
        CachingProvider hookProviderCache = new CachingProvider(infoPair, cacheSource, timeSource, (byte) 1);
        KeyProvider componentKeys22 = new KeyProvider(componentSource, (byte) 22);
        LazyProvider keySignalSetting = component.keySignalSetting;
        // Each OptionalProvider that goes into the signal set pairs an inner provider with one of
        // the component's signal settings, timeSource and executorSource. The six of them differ
        // in their bytes, 15 to 20.
        OptionalProvider resolvedContext = new OptionalProvider(componentKeys22, keySignalSetting, timeSource, executorSource, (byte) 17);
        KeyProvider chainKeyProvider = component.chainKeyProvider;
        ChainProvider factoryChain = new ChainProvider(componentSource, handlerSource, chainKeyProvider);
        LazyProvider chainSignalSetting = component.chainSignalSetting;
        OptionalProvider providerChain = new OptionalProvider(factoryChain, chainSignalSetting, timeSource, executorSource, (byte) 19);
        FilterProvider allocationFilter = new FilterProvider(adConfigSource, executorSource, (byte) 27);
        KeyProvider componentKeys29 = new KeyProvider(componentSource, (byte) 29);
        LazyProvider advertiserSignalSetting = component.advertiserSignalSetting;
        OptionalProvider advertiserLookup = new OptionalProvider(componentKeys29, advertiserSignalSetting, timeSource, executorSource, (byte) 20);
        LazyProvider pendingSource = component.pendingSource;
        FilterProvider pendingFilter = new FilterProvider(pendingSource, executorSource, (byte) 26);
        LazyProvider scheduleSource = component.scheduleSource;
        TripleProvider contextRegistry = new TripleProvider(scheduleSource, timeSource, executorSource, (byte) 3);
        LazyProvider bidSource = component.bidSource;
        FactoryProvider bidFactory = new FactoryProvider(bidSource, (byte) 29);
        ValueProvider contextValues = new ValueProvider(bidFactory, executorSource, (byte) 11);
        LazyProvider scopeSource = component.scopeSource;
        ScopedProvider clockScope = new ScopedProvider(scopeSource, componentSource, (byte) 7);
        ValueProvider clockMapping = new ValueProvider(clockScope, executorSource, (byte) 13);
        FactoryProvider executorFactory26 = new FactoryProvider(executorSource, (byte) 26);
        LazyProvider renderInBrowserSource = component.renderInBrowserSource;
        FactoryProvider renderInBrowserFactory = new FactoryProvider(renderInBrowserSource, (byte) 28);
        ValueProvider scheduleOptions = new ValueProvider(renderInBrowserFactory, executorSource, (byte) 9);
        FactoryProvider formatFactory = new FactoryProvider(formatSource, (byte) 24);
        LazyProvider formatSignalSetting = component.formatSignalSetting;
        OptionalProvider optionalFrame = new OptionalProvider(formatFactory, formatSignalSetting, timeSource, executorSource, (byte) 15);
        KeyProvider componentKeys27 = new KeyProvider(componentSource, (byte) 27);
        ValueProvider replayProvider = new ValueProvider(componentKeys27, executorSource, (byte) 14);
        InstanceProvider privacyInstance = InstanceProvider.ofNullable(privacySource);
        WrappedValueProvider privacyProvider = new WrappedValueProvider(privacyInstance, (byte) 1);
        ValueProvider typedProviders = new ValueProvider(privacyProvider, executorSource, (byte) 3);
        LazyProvider signalProviderSource = component.signalProviderSource;
        CombiningProvider signalProvider = new CombiningProvider(signalProviderSource, this.executorProvider, sharedKey, (byte) 18);
        ValueProvider observerMapping = new ValueProvider(signalProvider, executorSource, (byte) 4);
        FactoryProvider executorFactory25 = new FactoryProvider(executorSource, (byte) 25);
        FactoryProvider settingsFactory = new FactoryProvider(settingsStore, (byte) 27);
        ValueProvider prebidOptions = new ValueProvider(settingsFactory, executorSource, (byte) 8);
        ExecutorHolder fetchHolder = new ExecutorHolder(this.executorProvider, (byte) 4);
        ValueProvider contextValueProvider = new ValueProvider(fetchHolder, executorSource, (byte) 7);
        LazyProvider timerSource = component.timerSource;
        TimerProvider timerProvider = new TimerProvider(this.executorProvider, timerSource);
        MergeProvider offerProvider = new MergeProvider(timerProvider, executorSource, (byte) 29);
        KeyProvider componentKeys20 = new KeyProvider(componentSource, (byte) 20);
        LazyProvider observerSignalSetting = component.observerSignalSetting;
        ObserverProvider fireAndForget = new ObserverProvider(componentKeys20, observerSignalSetting, timeSource, (byte) 1);
        ChainProvider pendingChain = new ChainProvider(componentSource, this.executorProvider, handlerSource, (byte) 0);
        ValueProvider rampingProvider = new ValueProvider(pendingChain, executorSource, (byte) 12);
        ReceiverProvider sendReceiver = new ReceiverProvider(handlerSource, (byte) 1);
        LazyProvider receiverSignalSetting = component.receiverSignalSetting;
        OptionalProvider gatedProvider = new OptionalProvider(sendReceiver, receiverSignalSetting, timeSource, executorSource, (byte) 16);
        KeyProvider componentKeys25 = new KeyProvider(componentSource, (byte) 25);
        ValueProvider responseValues = new ValueProvider(componentKeys25, componentSource, (byte) 6);
        LazyProvider scopedSignalSource = component.scopedSignalSource;
        ScopedProvider idScope = new ScopedProvider(componentSource, scopedSignalSource, (byte) 6);
        LazyProvider scopedSignalSetting = component.scopedSignalSetting;
        OptionalProvider idRegistryProvider = new OptionalProvider(idScope, scopedSignalSetting, timeSource, executorSource, (byte) 18);
        KeyProvider componentKeys21 = new KeyProvider(componentSource, (byte) 21);
        ValueProvider auctionRequestValues = new ValueProvider(componentKeys21, executorSource, (byte) 2);
        LazyProvider requestCombination = LazyProvider.of(new CombiningProvider(requestSource, valueSource, this.executorProvider, (byte) 3));
        // requestFilter is reused by requestList, the signal ArgumentsProvider and every
        // ValueSourceFactory built from it, which use bytes 23 to 28.
        LazyProvider requestFilter = LazyProvider.of(new FilterProvider(requestSource, requestCombination, (byte) 8));
        // requestList is shared by the signal ArgumentsProvider and by argumentsProvider.
        ListWrapProvider requestList = new ListWrapProvider(requestFilter, (byte) 25);
        LazyProvider argumentSource = component.argumentSource;
        LazyProvider listSource = component.listSource;
        LazyProvider argumentConfig = component.argumentConfig;
        ArgumentsProvider signalArguments = new ArgumentsProvider(componentSource, requestList, argumentSource, requestFilter, bindingProvider, this.executorProvider, builderProvider, listSource, argumentConfig);
        ConditionalProvider requestConditional = new ConditionalProvider(requestSource, this.executorProvider, argumentConfig, (byte) 1);
        WrappedValueProvider sharedKeyValues = new WrappedValueProvider(this.providerBuilders, (byte) 0);
        ExecutorProvider executorProvider0 = new ExecutorProvider(scheduler, (byte) 0);
        WrappingProvider executorWrapper = new WrappingProvider(executorProvider0, (byte) 25);
        WrappedValueProvider bindingValues = new WrappedValueProvider(bindingInstance, (byte) 2);
        MergeProvider valueMerge = new MergeProvider(this.executorProvider, valueSource, (byte) 28);
        LazyProvider configAdapter = LazyProvider.of(new ProviderAdapter(configSource, componentSource, this.executorProvider, argumentConfig));
        FilterProvider configFilter = new FilterProvider(configAdapter, executorSource, (byte) 23);
        LazyProvider requestInfoFactory = LazyProvider.of(new FactoryProvider(requestInfoSource, (byte) 22));
        LazyProvider builderExtra = component.builderExtra;
        LazyProvider builderValue = component.builderValue;
        // Built from a different argument list than builderProvider: it takes executorSource,
        // renderScheduler and the request-info providers instead of componentSource and
        // layoutSource.
        ComponentBuilder requestBuilder = new ComponentBuilder(executorSource, sharedKey, builderExtra, this.renderScheduler, this.executorProvider, requestInfoFactory, requestInfoSource, builderValue);
        BoundProvider signalsBinding = new BoundProvider(this.signalsProvider, (byte) 0);
        PairProvider formatPair = new PairProvider(componentSource, formatSource, executorSource, (byte) 2);
        KeyProvider componentKeys19 = new KeyProvider(componentSource, (byte) 19);
        BundleProvider contentBundle = new BundleProvider(contentSettings, componentSource, executorSource, componentKeys19, this.executorProvider, handlerSource, (byte) 10);
        // The 42 add calls plus addAll calls for executorFactory25 and responseValues match
        // builder(42, 2). The resulting set feeds signalChain and, through it, signalAggregate.
        ProviderSetBuilder signalSetBuilder = ProviderSet.builder(42, 2);
        signalSetBuilder.add(auction);
        signalSetBuilder.add(bidPolicy);
        signalSetBuilder.add(chainUpstream);
        signalSetBuilder.add(upstreamReceiver);
        signalSetBuilder.add(bidderMetadata);
        signalSetBuilder.add(bidderRegistry);
        signalSetBuilder.add(handlerValues);
        signalSetBuilder.add(hookProviderCache);
        signalSetBuilder.add(resolvedContext);
        signalSetBuilder.add(providerChain);
        signalSetBuilder.add(allocationFilter);
        signalSetBuilder.add(advertiserLookup);
        signalSetBuilder.add(pendingFilter);
        signalSetBuilder.add(contextRegistry);
        signalSetBuilder.add(contextValues);
        signalSetBuilder.add(clockMapping);
        signalSetBuilder.add(executorFactory26);
        signalSetBuilder.add(scheduleOptions);
        signalSetBuilder.add(optionalFrame);
        signalSetBuilder.add(replayProvider);
        signalSetBuilder.add(typedProviders);
        signalSetBuilder.add(observerMapping);
        signalSetBuilder.addAll(executorFactory25);
        signalSetBuilder.add(prebidOptions);
        signalSetBuilder.add(contextValueProvider);
        signalSetBuilder.add(offerProvider);
        signalSetBuilder.add(fireAndForget);
        signalSetBuilder.add(rampingProvider);
        signalSetBuilder.add(gatedProvider);
        signalSetBuilder.addAll(responseValues);
        signalSetBuilder.add(idRegistryProvider);
        signalSetBuilder.add(auctionRequestValues);
        signalSetBuilder.add(signalArguments);
        signalSetBuilder.add(requestConditional);
        signalSetBuilder.add(sharedKeyValues);
        signalSetBuilder.add(executorWrapper);
        signalSetBuilder.add(bindingValues);
        signalSetBuilder.add(valueMerge);
        signalSetBuilder.add(configFilter);
        // The only entry in this set taken straight from the component rather than built in this
        // constructor.
        signalSetBuilder.add(component.extraSignal);
        signalSetBuilder.add(requestBuilder);
        signalSetBuilder.add(signalsBinding);
        signalSetBuilder.add(formatPair);
        signalSetBuilder.add(contentBundle);
        ProviderSet signalSet = signalSetBuilder.build();
        LazyProvider boundSource = component.boundSource;
        // boundProvider must exist before signalChain, requestGraph, executorPairProvider,
        // loaderBundle, LoaderProvider and networkAdapter read it.
        this.boundProvider = LazyProvider.of(new BoundProvider(boundSource, (byte) 8));
        ChainProvider signalChain = new ChainProvider(componentSource, signalSet, this.boundProvider, (byte) 2);
        // listOptional feeds listWrap here and, at the end of the constructor, the
        // lazySourceFactory29 field.
        LazyProvider listOptional = LazyProvider.of(new OptionalProvider(requestSource, listSource, this.executorProvider, this.signalsProvider, (byte) 5));
        LazyProvider listWrap = LazyProvider.of(new ListWrapProvider(listOptional, (byte) 0));
        ProviderSetBuilder listSetBuilder = ProviderSet.builder(0, 1);
        listSetBuilder.addAll(listWrap);
        ProviderSet listSet = listSetBuilder.build();
        LazyProvider listSetProvider = LazyProvider.of(new SetProvider(listSet, (byte) 16));
        // signalAggregate gathers rendererResult, scheduledResult, signalChain and the list set.
        // It is used twice: in signalComposite and in aggregateProvider.
        AggregateProvider signalAggregate = new AggregateProvider(rendererResult, handlerSource, appInfoSource, componentKeys13, packageInfoSource, scheduledResult, contentSettings, baseProvider, signalChain, this.executorProvider, listSetProvider);
        CompositeProvider signalComposite = new CompositeProvider(componentSource, signalAggregate, registryHolder, eventMerge, contentSettings, (byte) 7);
        LazyProvider contentComposite = LazyProvider.of(new MergeProvider(signalComposite, contentSettings, (byte) 25));
        LazyProvider contentFactory = LazyProvider.of(new FactoryProvider(contentComposite, (byte) 20));
        // Five add calls and two addAll calls, for rendererFactory5 and contextFactory2, match
        // builder(5, 2).
        ProviderSetBuilder registrySetBuilder = ProviderSet.builder(5, 2);
        registrySetBuilder.add(boundBinding);
        registrySetBuilder.add(transformProvider22);
        registrySetBuilder.add(transformProvider28);
        registrySetBuilder.addAll(rendererFactory5);
        registrySetBuilder.addAll(contextFactory2);
        registrySetBuilder.add(adRequestFactory15);
        registrySetBuilder.add(contentFactory);
        ProviderSet registrySet = registrySetBuilder.build();
        // Assigned before LoaderProvider reads it.
        this.mergedRegistryProvider = LazyProvider.of(new MergeProvider(context, registrySet, (byte) 11));
        ValueSourceFactory requestFilterFactory27 = new ValueSourceFactory(requestFilter, (byte) 27);
        LazyProvider transformProvider26 = LazyProvider.of(new TransformProvider(delegatingProvider, (byte) 26));
        LazyProvider multiSource = LazyProvider.of(new MultiSourceProvider(componentSource, this.executorProvider, handlerSource, contentSettings, deviceInfoSource, boundSource, settingsStore));
        LazyProvider multiSourceList = LazyProvider.of(new ListWrapProvider(multiSource, (byte) 22));
        LazyProvider listInput = component.listInput;
        LazyProvider inputList = LazyProvider.of(new ListWrapProvider(listInput, (byte) 20));
        LazyProvider transformProvider27 = LazyProvider.of(new TransformProvider(pairProvider, (byte) 27));
        FactoryProvider rendererFactory8 = new FactoryProvider(this.rendererProvider, (byte) 8);
        ContextFactory contextFactory11 = new ContextFactory(context, (byte) 11);
        FactoryProvider adRequestFactory14 = new FactoryProvider(this.adRequestProvider, (byte) 14);
        ScopedProvider componentScope = new ScopedProvider(componentSource, scopeSource, (byte) 5);
        LazyProvider componentScopeProvider = LazyProvider.of(new WrappingProvider(componentScope, (byte) 22));
        LazyProvider scopedInput = component.scopedInput;
        this.scopedProvider = LazyProvider.of(new ScopedProvider(componentSource, scopedInput, (byte) 4));
        LazyProvider scopedFactory17 = LazyProvider.of(new FactoryProvider(this.scopedProvider, (byte) 17));
        LazyProvider clockProvider0 = LazyProvider.of(new ClockProvider(clockSource, (byte) 0));
        // Nine add calls and two addAll calls, for rendererFactory8 and contextFactory11, match
        // builder(9, 2).
        ProviderSetBuilder requestSetBuilder = ProviderSet.builder(9, 2);
        requestSetBuilder.add(requestFilterFactory27);
        requestSetBuilder.add(transformProvider26);
        requestSetBuilder.add(multiSourceList);
        requestSetBuilder.add(inputList);
        requestSetBuilder.add(transformProvider27);
        requestSetBuilder.addAll(rendererFactory8);
        requestSetBuilder.addAll(contextFactory11);
        requestSetBuilder.add(adRequestFactory14);
        requestSetBuilder.add(componentScopeProvider);
        requestSetBuilder.add(scopedFactory17);
        requestSetBuilder.add(clockProvider0);
        ProviderSet requestSet = requestSetBuilder.build();
        // requestSetProvider is shared by requestGraph and adapterMerge.
        SetProvider requestSetProvider = new SetProvider(requestSet, (byte) 11);
        LazyProvider configOverride = component.configOverride;
        GraphProvider requestGraph = new GraphProvider(rendererInstance, componentSource, handlerSource, this.executorProvider, sharedKey, this.boundProvider, builderProvider, executorSource, configOverride, requestSetProvider);
        KeyProvider appMeasurementNpaSource = component.appMeasurementNpaSource;
        WrappingProvider appMeasurementNpa = new WrappingProvider(appMeasurementNpaSource, (byte) 3);
        ValueSourceFactory inspectorServerData = new ValueSourceFactory(settingsStore, (byte) 8);
        ValueSourceFactory deviceTier = new ValueSourceFactory(deviceTierSource, (byte) 9);
        // The three put calls match builder(3). Entries are keyed by these exact strings, so
        // changing a spelling changes the lookup key.
        ProviderMapBuilder settingsMapBuilder = ProviderMap.builder(3);
        settingsMapBuilder.put("setAppMeasurementNPA", appMeasurementNpa);
        settingsMapBuilder.put("setInspectorServerData", inspectorServerData);
        settingsMapBuilder.put("SetDeviceTier", deviceTier);
        ProviderMap settingsMap = settingsMapBuilder.build();
        ValueSourceFactory cookie = new ValueSourceFactory(this.renderScheduler, (byte) 11);
        ValueSourceFactory renderInBrowser = new ValueSourceFactory(renderInBrowserSource, (byte) 10);
        // The four SettingProviders over contentSettings use bytes 0 to 3, and only the one with
        // byte 0 is wrapped through LazyProvider.of.
        LazyProvider contentUrlOptedOut = LazyProvider.of(new SettingProvider(contentSettings, (byte) 0));
        SettingProvider contentVerticalOptedOut = new SettingProvider(contentSettings, (byte) 1);
        KeyProvider appMeasurementConsentConfig = new KeyProvider(componentSource, (byte) 9);
        ValueSourceFactory inspectorGesture = new ValueSourceFactory(settingsStore, (byte) 7);
        ValueSourceFactory testMode = new ValueSourceFactory(settingsStore, (byte) 12);
        ProviderHandle privacyPreservingApiConsent = ProviderHandles.of(ApiConsentProviders.INSTANCE);
        WrappingProvider topicsApi = new WrappingProvider(componentKeys19, (byte) 2);
        SettingProvider inflightAdLimit = new SettingProvider(contentSettings, (byte) 3);
        SettingProvider queueCapacity = new SettingProvider(contentSettings, (byte) 2);
        // Eleven put calls, matching builder(11); the same exact-string keying applies here.
        ProviderMapBuilder flagsMapBuilder = ProviderMap.builder(11);
        flagsMapBuilder.put("setCookie", cookie);
        flagsMapBuilder.put("setRenderInBrowser", renderInBrowser);
        flagsMapBuilder.put("contentUrlOptedOutSetting", contentUrlOptedOut);
        flagsMapBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptedOut);
        flagsMapBuilder.put("setAppMeasurementConsentConfig", appMeasurementConsentConfig);
        flagsMapBuilder.put("setInspectorGesture", inspectorGesture);
        flagsMapBuilder.put("setTestMode", testMode);
        flagsMapBuilder.put("setPrivacyPreservingApiConsent", privacyPreservingApiConsent);
        flagsMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApi);
        flagsMapBuilder.put("setZenithTotalInflightAdLimit", inflightAdLimit);
        flagsMapBuilder.put("setZenithDefaultQueueCapacity", queueCapacity);
        ProviderMap flagsMap = flagsMapBuilder.build();
        // Joins the settings map and the flags map into one provider, which is passed to
        // aggregateProvider.
        MergeProvider settingsMerge = new MergeProvider(settingsMap, flagsMap, (byte) 1);
        LazyProvider rendererSwitchSource = component.rendererSwitchSource;
        LazyProvider queueSource = component.queueSource;
        TripleProvider switchTriple = new TripleProvider(rendererSwitchSource, queueSource, scopedInput, (byte) 1);
        // Assigned before rendererComposite, the recursive banner graph, LoaderProvider and
        // aggregateProvider read it.
        this.contextMergeProvider = LazyProvider.of(new MergeProvider(scheduler, this.signalsProvider, (byte) 9));
        LazyProvider rendererComposite = LazyProvider.of(new CompositeProvider(rendererSource, requestSource, switchTriple, this.contextMergeProvider, configOverride, (byte) 10));
        ExecutorProvider executorProvider2 = new ExecutorProvider(scheduler, (byte) 2);
        LazyProvider emptyProvider = LazyProvider.of(EmptyProviders.INSTANCE);
        // Compared position by position with the signal ArgumentsProvider, this one takes
        // executorProvider2 (byte 2) where that one takes executorProvider, and emptyProvider
        // where that one takes builderProvider.
        this.argumentsProvider = LazyProvider.of(new ArgumentsProvider(rendererComposite, handlerSource, requestList, argumentSource, componentSource, executorProvider2, emptyProvider, requestSource, configSource));
        // Wraps this instance while it is still being constructed. At this point
        // executorPairProvider, clockProvider, rendererMapProvider, aggregateProvider and every
        // field assigned at the end are still null, so any read through this reference before the
        // constructor returns sees null. It is passed to cookieDelegate, firstPartySources,
        // thirdPartyBannerSource and customRenderer.
        InstanceProvider selfInstance = InstanceProvider.of(this);
        DelegatingProvider cookieDelegate = new DelegatingProvider(this.renderScheduler, selfInstance, (byte) 5);
        FilterProvider requestInfoFilter = new FilterProvider(requestInfoFactory, requestInfoSource, (byte) 22);
        LazyProvider rendererConfigSource = component.rendererConfigSource;
        OptionalProvider rtbBanner = new OptionalProvider(rendererResult, rendererConfigSource, cookieDelegate, requestInfoFilter, (byte) 3);
        // Must be set before firstPartyAggregate reads it.
        this.executorPairProvider = LazyProvider.of(new PairProvider(componentSource, executorSource, this.boundProvider, (byte) 0));
        // The ClockProvider with byte 2 is kept as a field because both firstPartyAggregate and
        // recursiveBanner read it; the ones with bytes 0 and 1 stay local.
        this.clockProvider = new ClockProvider(clockSource, (byte) 2);
        WrappingProvider wrappedRequest = component.wrappedRequest;
        LazyProvider primaryRequestConfig = component.primaryRequestConfig;
        LazyProvider secondaryRequestConfig = component.secondaryRequestConfig;
        LazyProvider nodeInput = component.nodeInput;
        LazyProvider firstPartyAggregate = LazyProvider.of(new AggregateProvider(this.renderScheduler, configSource, this.executorPairProvider, handlerSource, wrappedRequest, compositeProvider, this.clockProvider, primaryRequestConfig, secondaryRequestConfig, scopedInput, nodeInput, (byte) 5));
        LazyProvider firstPartyCombination = LazyProvider.of(new CombiningProvider(this.renderScheduler, handlerSource, this.executorProvider, (byte) 4));
        LazyProvider bannerSource = component.bannerSource;
        MultiSourceProvider firstPartySources = new MultiSourceProvider(selfInstance, this.renderScheduler, bannerSource, firstPartyAggregate, this.executorProvider, firstPartyCombination, builderProvider, (byte) 3);
        WrappingProvider firstPartyBanner = new WrappingProvider(firstPartySources, (byte) 9);
        ExecutorProvider executorProvider4 = new ExecutorProvider(scheduler, (byte) 4);
        ProviderSourceAdapter secondarySource1 = new ProviderSourceAdapter(secondaryProviderSource, (byte) 1);
        ContextFactory contextFactory14 = new ContextFactory(context, (byte) 14);
        NodeProvider nodeProvider1 = new NodeProvider(nodeBuilder, (byte) 1);
        LazyProvider clockProvider1 = LazyProvider.of(new ClockProvider(clockSource, (byte) 1));
        // recursiveBanner is registered under its own key and also sits inside rendererSwitcher,
        // so one object is reachable through two entries of the renderer map.
        GraphProvider recursiveBanner = new GraphProvider(rendererInstance, executorProvider4, secondarySource1, contextFactory14, nodeProvider1, this.clockProvider, requestHandling, clockProvider1, rendererComposite, this.contextMergeProvider);
        BannerProvider thirdPartyBannerSource = new BannerProvider(this.renderScheduler, selfInstance, bannerSource, (byte) 0);
        LazyProvider thirdPartyConfig = component.thirdPartyConfig;
        // thirdPartyBanner is likewise reachable both under its own key and through
        // rendererSwitcher.
        OptionalProvider thirdPartyBanner = new OptionalProvider(rendererResult, rendererConfigSource, thirdPartyConfig, thirdPartyBannerSource, (byte) 13);
        MergeProvider rendererSwitcher = new MergeProvider(recursiveBanner, thirdPartyBanner, (byte) 7);
        ProviderSourceAdapter secondarySource0 = new ProviderSourceAdapter(secondaryProviderSource, (byte) 0);
        CompositeProvider customRenderer = new CompositeProvider(this.renderScheduler, selfInstance, rendererResult, rendererConfigSource, secondarySource0);
        // Six put calls, matching builder(6), each mapping a renderer name to its provider.
        ProviderMapBuilder rendererMapBuilder = ProviderMap.builder(6);
        rendererMapBuilder.put("RtbRendererBanner", rtbBanner);
        rendererMapBuilder.put("FirstPartyRendererBanner", firstPartyBanner);
        rendererMapBuilder.put("RecursiveRendererSwitcher", rendererSwitcher);
        rendererMapBuilder.put("ThirdPartyRendererBanner", thirdPartyBanner);
        rendererMapBuilder.put("CustomRenderer", customRenderer);
        rendererMapBuilder.put("RecursiveRendererBanner", recursiveBanner);
        ProviderMap rendererMap = rendererMapBuilder.build();
        // Must be set before loaderBundle and LoaderProvider read it.
        this.rendererMapProvider = LazyProvider.of(new WrappingProvider(rendererMap, (byte) 11));
        BundleProvider loaderBundle = new BundleProvider(componentSource, this.boundProvider, executorSource, this.rendererMapProvider, rendererComposite, this.argumentsProvider);
        LoaderProvider loaderProvider = new LoaderProvider(componentSource, rendererResult, rendererComposite, this.mergedRegistryProvider, this.argumentsProvider, configOverride, this.rendererMapProvider, executorSource, this.contextMergeProvider, this.boundProvider, loaderBundle, builderProvider);
        ValueSourceFactory requestFilterFactory28 = new ValueSourceFactory(requestFilter, (byte) 28);
        LazyProvider transformProvider24 = LazyProvider.of(new TransformProvider(delegatingProvider, (byte) 24));
        ProviderSetBuilder loaderSetBuilder = ProviderSet.builder(2, 0);
        loaderSetBuilder.add(requestFilterFactory28);
        loaderSetBuilder.add(transformProvider24);
        ProviderSet loaderSet = loaderSetBuilder.build();
        LazyProvider loaderSetProvider = LazyProvider.of(new SetProvider(loaderSet, (byte) 15));
        // An explicit null instance, passed to aggregateProvider in the seventh position.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        KeyProvider componentKeys15 = new KeyProvider(componentSource, (byte) 15);
        ScopedProvider scopedNetwork = component.scopedNetwork;
        WrappingProvider networkWrapper = new WrappingProvider(scopedNetwork, (byte) 23);
        KeyedSource keyedNetwork = component.keyedNetwork;
        LazyProvider networkConfig = component.networkConfig;
        LazyProvider networkWorker = component.networkWorker;
        // networkBundle is shared by networkKeys and cookieNetwork, so both see the same bundle.
        BundleProvider networkBundle = new BundleProvider(componentSource, keyedNetwork, networkWrapper, networkConfig, boundSource, networkWorker, (byte) 5);
        MergeProvider networkKeys = new MergeProvider(componentKeys15, networkBundle, (byte) 23);
        FactoryProvider cookieFactory = new FactoryProvider(this.renderScheduler, (byte) 19);
        MergeProvider cookieNetwork = new MergeProvider(cookieFactory, networkBundle, (byte) 21);
        BundleProvider networkAdapter = new BundleProvider(componentSource, this.executorProvider, cookieNetwork, executorSource, registryHolder, this.boundProvider, (byte) 4);
        // The size hint 1 matches the single Network entry.
        LinkedHashMap adapterMap = MapUtils.newLinkedHashMap(1);
        adapterMap.put("Network", networkAdapter);
        NamedProviderMap adapters = new NamedProviderMap(adapterMap);
        MergeProvider adapterMerge = new MergeProvider(adapters, requestSetProvider, (byte) 22);
        // The last aggregate combines requestGraph, rendererResult, settingsMerge, loaderProvider,
        // loaderSetProvider, networkKeys, signalAggregate and adapterMerge. It depends on almost
        // every provider built above, so it has to stay after them.
        this.aggregateProvider = LazyProvider.of(new AggregateProvider(requestGraph, this.executorProvider, rendererResult, settingsMerge, loaderProvider, loaderSetProvider, emptyInstance, networkKeys, signalAggregate, adapterMerge, this.contextMergeProvider));
        // From here on only the remaining fields are assigned, from locals built earlier such as
        // requestFilter, delegatingProvider and pairProvider.
        this.rendererFactory6 = new FactoryProvider(this.rendererProvider, (byte) 6);
        this.switchingFactory20 = new SwitchingFactory((byte) 20);
        this.sourceFactory24 = new ValueSourceFactory(requestFilter, (byte) 24);
        this.rendererFactory4 = new FactoryProvider(this.rendererProvider, (byte) 4);
        this.contextFactory5 = new ContextFactory(context, (byte) 5);
        this.executorProvider1 = new ExecutorProvider(scheduler, (byte) 1);
        contextFactory10 = new ContextFactory(context, (byte) 10);
        sourceFactory23 = new ValueSourceFactory(requestFilter, (byte) 23);
        transformProvider21 = LazyProvider.of(new TransformProvider(delegatingProvider, (byte) 21));
        rendererFactory10 = new FactoryProvider(this.rendererProvider, (byte) 10);
        contextFactory1 = new ContextFactory(context, (byte) 1);
        sourceFactory25 = new ValueSourceFactory(requestFilter, (byte) 25);
        transformProvider23 = LazyProvider.of(new TransformProvider(delegatingProvider, (byte) 23));
        rendererFactory11 = new FactoryProvider(this.rendererProvider, (byte) 11);
        contextFactory4 = new ContextFactory(context, (byte) 4);
        switchingFactory24 = new SwitchingFactory((byte) 24);
        switchingFactory26 = new SwitchingFactory((byte) 26);
        contextFactory13 = new ContextFactory(context, (byte) 13);
        lazySourceFactory26 = LazyProvider.of(new ValueSourceFactory(requestFilter, (byte) 26));
        lazySourceFactory29 = LazyProvider.of(new ValueSourceFactory(listOptional, (byte) 29));
        transformProvider25 = LazyProvider.of(new TransformProvider(delegatingProvider, (byte) 25));
        transformProvider29 = LazyProvider.of(new TransformProvider(pairProvider, (byte) 29));
        scopedFactory16 = LazyProvider.of(new FactoryProvider(this.scopedProvider, (byte) 16));
        mergedFactory21 = LazyProvider.of(new FactoryProvider(contentComposite, (byte) 21));
        contextFactory9 = new ContextFactory(context, (byte) 9);
        switchingFactory22 = new SwitchingFactory((byte) 22);
        FactoryProvider rendererFactory9 = new FactoryProvider(this.rendererProvider, (byte) 9);
        ContextFactory contextFactory12 = new ContextFactory(context, (byte) 12);
        // Two addAll calls, for rendererFactory9 and contextFactory12, match builder(0, 2).
        ProviderSetBuilder factorySetBuilder = ProviderSet.builder(0, 2);
        factorySetBuilder.addAll(rendererFactory9);
        factorySetBuilder.addAll(contextFactory12);
        ProviderSet factorySet = factorySetBuilder.build();
        setProvider14 = LazyProvider.of(new SetProvider(factorySet, (byte) 14));
        contextFactory0 = new ContextFactory(context, (byte) 0);
        switchingFactory27 = new SwitchingFactory((byte) 27);
        contextFactory3 = new ContextFactory(context, (byte) 3);
        nodeProvider0 = new NodeProvider(nodeBuilder, (byte) 0);
        valueRendererFactory = new FactoryProvider(providers, this.rendererProvider);
        this.contextFactory6 = new ContextFactory(context, (byte) 6);
        this.registryFactory = new SwitchingFactory(context);
        this.contextFactory15 = new ContextFactory(context, (byte) 15);
        this.contextFactory7 = new ContextFactory(context, (byte) 7);
        this.adRequestFactory13 = new FactoryProvider(this.adRequestProvider, (byte) 13);
        nodeProvider2 = new NodeProvider(nodeBuilder, (byte) 2);
        ContextFactory contextFactory8 = new ContextFactory(context, (byte) 8);
        // A single addAll call matches builder(0, 1).
        ProviderSetBuilder contextSetBuilder = ProviderSet.builder(0, 1);
        contextSetBuilder.addAll(contextFactory8);
        ProviderSet contextSet = contextSetBuilder.build();
        this.setProvider7 = LazyProvider.of(new SetProvider(contextSet, (byte) 7));
        this.switchingFactory25 = new SwitchingFactory((byte) 25);
        switchingFactory23 = new SwitchingFactory((byte) 23);
    }
}
