/*
 * Wires a fixed graph of provider and factory objects in one constructor, from the parent
 * component's stores and sources, an application context, a set registry and three source
 * arguments, then serves three lookups through the AppGraph methods. Data moves in one direction:
 * parent stores are wrapped in small factories, those are gathered into immutable lists and maps,
 * and the collections feed larger factories that end in rendererProvider, which getSessionProvider
 * reads. A handful of providers, among them holder, sessionProvider, receiverProvider,
 * listenerProvider, scopeProvider, channelScope, storeProvider, keyProvider and executorCodec, are
 * built once and handed to many consumers, so a change to one reaches all of them. Statement order
 * matters, because each object must exist before anything that takes it as an argument, and the
 * constructor passes this into its own graph before every field is set.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Every field is public and final, so callers outside the class can reach intermediate providers
 * directly, and the wiring cannot change after the constructor returns; the three interface
 * methods are the only logic beyond construction.
 */
public final class ServiceGraph implements AppGraph {

    /**
     * Field initializers run before the constructor body, so self already holds this instance when
     * the first statement of the constructor executes.
     */
    public final ServiceGraph self = this;
    public final AppComponent parent;
    public final ApplicationContext context;
    public final SetRegistry scope;
    /**
     * Built first in the constructor because more than twenty later factories take it,
     * sessionProvider among them; it is one shared instance, unlike the other ExecutorProvider
     * objects that are created with different byte codes.
     */
    public final ExecutorProvider holder;
    public final LazyProvider clientProvider;
    public final LazyProvider sessionProvider;
    public final LazyProvider configProvider;
    public final LazyProvider cacheProvider;
    public final LazyProvider storeProvider;
    public final LazyProvider keyProvider;
    /**
     * Holds an ImmutableList rather than a factory: a single-element list containing
     * Preconditions.CONSTANT, which is also wrapped by an ExportFactory that goes into the large
     * supplier list.
     */
    public final ImmutableList listFactory;
    public final LazyProvider pluginProvider;
    public final LazyProvider schedulerProvider;
    public final LazyProvider dispatcherProvider;
    public final LazyProvider rendererProvider;
    public final FactoryProvider tokenFactory;
    public final ConstantFactory handlerFactory;
    public final ValueFactory mirrorFactory;
    public final FactoryProvider probeFactory;
    public final ContextFactory timerFactory;
    public final ExecutorProvider factoryHolder;
    public final ContextFactory sinkFactory;
    public final ValueFactory pageProvider;
    public final LazyProvider registryProvider;
    public final FactoryProvider auditFactory;
    public final ContextFactory checkerFactory;
    public final ConstantFactory queueFactory;
    public final ValueFactory observerFactory;
    public final LazyProvider contextProvider;
    public final FactoryProvider policyFactory;
    public final ContextFactory gateFactory;
    public final ConstantFactory latchFactory;
    public final ConstantFactory limitFactory;
    public final ContextFactory bufferFactory;
    public final LazyProvider trackerProvider;
    public final LazyProvider loaderProvider;
    public final LazyProvider hookFactory;
    public final LazyProvider tagProvider;
    public final FactoryProvider cookieFactory;
    public final ContextFactory eventFactory;
    public final ConstantFactory logFactory;
    public final LazyProvider frameProvider;
    public final LazyProvider signalProvider;
    public final LazyProvider reportProvider;
    public final ContextFactory uploadFactory;
    public final ConstantFactory pingFactory;
    public final ContextFactory throttleFactory;
    public final LazyProvider flagProvider;
    public final ConstantFactory fallbackConstant;
    public final ConstantFactory spareConstant;

    /**
     * Seven inputs: parent supplies nearly every store and source, while config, environment,
     * binderSource and configSource are each read in only one or two places. The body only creates
     * objects and assigns fields; no get is called on any provider here, so nothing in the graph
     * is resolved until a caller asks for it.
     */
    @SuppressWarnings("WeakerAccess")
    public ServiceGraph(AppComponent parent, ModuleConfig config, SetRegistry scope, ApplicationContext context, ComponentSource environment, BinderSource binderSource, ConfigSource configSource) {
        this.parent = parent;
        this.context = context;
        this.scope = scope;
        // Each new ExecutorProvider call makes a distinct object, so the ones built later with
        // byte codes 2, 0, 4 and 1 do not share this instance; only holder is shared.
        this.holder = new ExecutorProvider(context, (byte) 3);
        // Built from parent.cacheStore; EngineFactory, the large LoaderFactory,
        // dispatcherProvider, rendererManager, pipelineFactory and networkManager all receive this
        // same clientProvider.
        this.clientProvider = LazyProvider.of(new CacheFactory(parent.cacheStore, (byte) 8));
        // Depends on holder, so it must come after it; keyProvider, configProvider and flowBinding
        // depend on it in turn.
        this.sessionProvider = LazyProvider.of(new ClientFactory(this.holder, (byte) 2));
        // receiverProvider stays local but is one of the most shared nodes: EngineFactory,
        // optionsRouter, readerProvider, session, firstPartyRenderer and pipelineFactory all take
        // this same object.
        LazyProvider receiverProvider = LazyProvider.of(new ReceiverFactory(parent.contextSource, parent.listenerStore, parent.valueSource, this.holder, this.sessionProvider, Preconditions.CONSTANT, parent.keyStore, parent.tierStore));
        LazyProvider routerProvider = LazyProvider.of(new RouterFactory(parent.flowStore, parent.valueSource, this.holder, (byte) 3));
        // Needs routerProvider, created just above; the resulting listenerProvider is reused with
        // byte codes 27, 28, 24, 25, 23 and 26 and by listenerWrapper and session.
        LazyProvider listenerProvider = LazyProvider.of(new ListenerFactory(parent.flowStore, routerProvider, (byte) 8));
        ValueFactory listenerValue = new ValueFactory(listenerProvider, (byte) 27);
        ResolverFactory contextResolver = new ResolverFactory(parent.contextSource, (byte) 13);
        LazyProvider permissionProvider = LazyProvider.of(PermissionChecker.INSTANCE);
        // brokerProvider is used again by holderWrapper and by firstPartyService, and
        // permissionProvider is also passed to the ServiceFactory named service, so both consumers
        // share one PermissionChecker provider.
        LazyProvider brokerProvider = LazyProvider.of(new BrokerFactory(parent.contextSource, contextResolver, parent.helperSource, Maps.DEFAULT_CONSTANT, permissionProvider));
        // binderSource appears only here; the same binderInstance is reused later by binderExport,
        // so both see the one wrapped source.
        InstanceProvider binderInstance = InstanceProvider.of(binderSource);
        // scopeProvider is shared by six DelayFactory wrappers with byte codes 26, 22, 24, 23, 21
        // and 25, four of which end up in public fields.
        LazyProvider scopeProvider = LazyProvider.of(new ScopeFactory(brokerProvider, binderInstance, (byte) 1));
        LazyProvider delayProvider = LazyProvider.of(new DelayFactory(scopeProvider, (byte) 26));
        LazyProvider proxyProvider = LazyProvider.of(new ProxyFactory(parent.contextSource, this.holder, parent.helperSource, parent.gateSource, parent.layoutStore, parent.cacheStore, parent.inspectorStore));
        LazyProvider wrapperProvider = LazyProvider.of(new WrapperFactory(proxyProvider, (byte) 22));
        LazyProvider entryWrapper = LazyProvider.of(new WrapperFactory(parent.entryStore, (byte) 20));
        LazyProvider readerProvider = LazyProvider.of(new ReaderFactory(receiverProvider, parent.listenerStore, parent.contextSource, (byte) 1));
        LazyProvider readerDelay = LazyProvider.of(new DelayFactory(readerProvider, (byte) 27));
        // channelScope combines parent.channelStore and parent.instanceSource; it backs nine
        // FactoryProvider objects, eight with byte codes 8, 12, 5, 6, 4, 11, 10 and 9, plus
        // cookieFactory, which takes config instead of a code.
        LazyProvider channelScope = LazyProvider.of(new ScopeFactory(parent.channelStore, parent.instanceSource, (byte) 2));
        FactoryProvider channelFactory = new FactoryProvider(channelScope, (byte) 8);
        ContextFactory scopeContext = new ContextFactory(scope, (byte) 11);
        // Stored in a field because two FactoryProvider objects, with codes 14 and 15, wrap it for
        // different supplier lists and outside code can read it too.
        this.configProvider = LazyProvider.of(new HandlerProvider(parent.inspectorStore, this.holder, this.sessionProvider, (byte) 0));
        FactoryProvider configFactory = new FactoryProvider(this.configProvider, (byte) 14);
        JobFactory scopeJob = new JobFactory(parent.contextSource, parent.scopeStore, (byte) 5);
        LazyProvider jobResult = LazyProvider.of(new ResultFactory(scopeJob, (byte) 22));
        // Also a field; cacheFactoryProvider (code 17) goes into the first supplier list, and
        // frameProvider (code 16) exposes a second FactoryProvider over the same cacheProvider.
        this.cacheProvider = LazyProvider.of(new JobFactory(parent.contextSource, parent.metricStore, (byte) 4));
        LazyProvider cacheFactoryProvider = LazyProvider.of(new FactoryProvider(this.cacheProvider, (byte) 17));

        // The two builder arguments equal the number of add and addAll calls that follow: 8 adds
        // and 2 addAll calls. Every builder in this constructor follows that pattern, so keep both
        // numbers matching when an entry is added or removed.
        ImmutableListBuilder listBuilder = ImmutableList.builder(8, 2);
        listBuilder.add(listenerValue);
        listBuilder.add(delayProvider);
        listBuilder.add(wrapperProvider);
        listBuilder.add(entryWrapper);
        listBuilder.add(readerDelay);
        // channelFactory and scopeContext go through addAll rather than add, and they are the two
        // entries the second builder argument counts.
        listBuilder.addAll(channelFactory);
        listBuilder.addAll(scopeContext);
        listBuilder.add(configFactory);
        listBuilder.add(jobResult);
        listBuilder.add(cacheFactoryProvider);
        ImmutableList supplierList = listBuilder.build();

        // This single ListProvider is passed to two consumers, EngineFactory and networkWrapper,
        // so both read the same list of ten entries.
        ListProvider supplierListProvider = new ListProvider(supplierList, (byte) 11);
        // engineFactory is not wrapped in LazyProvider and is used only as the first argument of
        // the ServiceFactory stored in rendererProvider.
        EngineFactory engineFactory = new EngineFactory(parent.instanceSource, parent.contextSource, parent.helperSource, this.holder, Preconditions.CONSTANT, this.clientProvider, receiverProvider, parent.executorStore, parent.outputStore, supplierListProvider);
        LazyProvider signalsProvider = LazyProvider.of(Settings.INSTANCE);
        LazyProvider rendererSettingsProvider = LazyProvider.of(RendererSettings.INSTANCE);
        // LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER when the map is
        // iterated; the capacity of 2 matches the two puts.
        LinkedHashMap slotMap = Maps.newLinkedHashMap(2);
        slotMap.put(SlotKey.SIGNALS, signalsProvider);
        slotMap.put(SlotKey.RENDERER, rendererSettingsProvider);
        ImmutableMap slotProviders = new ImmutableMap(slotMap);
        // Pairs brokerProvider with the two slot providers; the result is only reached through
        // slotResult, which is added to the third supplier list with addAll.
        ComponentWrapper holderWrapper = new ComponentWrapper(brokerProvider, slotProviders, (byte) 19);
        LazyProvider slotResult = LazyProvider.of(new ResultFactory(holderWrapper, (byte) 21));

        ImmutableListBuilder ib = ImmutableList.builder(2, 0);
        ib.add(SignalOptions.INSTANCE);
        ib.add(TopicOptions.INSTANCE);
        ImmutableList supplierList2 = ib.build();

        // Combines receiverProvider with the two option constants just collected and
        // parent.flowStore; optionsFactory wraps it again before it enters the third list.
        LazyProvider optionsRouter = LazyProvider.of(new RouterFactory(receiverProvider, supplierList2, parent.flowStore, (byte) 13));
        LazyProvider optionsFactory = LazyProvider.of(new FactoryProvider(optionsRouter, (byte) 1));
        FactoryProvider channelOptionsFactory = new FactoryProvider(channelScope, (byte) 12);
        LazyProvider eventProvider = LazyProvider.of(EventConstants.INSTANCE);
        ResolverFactory eventResolver = new ResolverFactory(parent.contextSource, (byte) 16);
        // Builds a three-step chain: eventResolver joined with parent.eventStore, then with
        // parent.gateSource, then paired with eventProvider; eventWrapper from the first step is
        // reused by the BrokerFactory named worker.
        ComponentWrapper eventWrapper = new ComponentWrapper(eventResolver, parent.eventStore, (byte) 24);
        ComponentWrapper gateWrapper = new ComponentWrapper(eventWrapper, parent.gateSource, (byte) 26);
        ComponentWrapper eventGateWrapper = new ComponentWrapper(eventProvider, gateWrapper, (byte) 27);
        LazyProvider eventResult = LazyProvider.of(new ResultFactory(eventGateWrapper, (byte) 24));

        // Two adds (optionsFactory, eventResult) and two addAll calls (slotResult,
        // channelOptionsFactory), matching builder(2, 2).
        ImmutableListBuilder ib3 = ImmutableList.builder(2, 2);
        ib3.addAll(slotResult);
        ib3.add(optionsFactory);
        ib3.addAll(channelOptionsFactory);
        ib3.add(eventResult);
        ImmutableList supplierList3 = ib3.build();

        ListProvider supplierListProvider3 = new ListProvider(supplierList3, (byte) 25);
        // executorCodec is one of the most reused nodes: codecListener, service, rtbBinding,
        // thirdPartyBinding, pipelineFactory and the ServiceFactory in rendererProvider all
        // receive this same lazy provider.
        LazyProvider executorCodec = LazyProvider.of(new CodecFactory(parent.executorStore, supplierListProvider3, (byte) 16));
        ResultFactory measurementResult = new ResultFactory(parent.measurementResolver, (byte) 3);
        ValueFactory inspectorValue = new ValueFactory(parent.inspectorStore, (byte) 8);
        ValueFactory tierValue = new ValueFactory(parent.tierStore, (byte) 9);
        // Keys are plain strings paired with providers, so a misspelled key compiles and simply
        // becomes a different entry; the capacity of 3 matches the three puts, and insertion order
        // is kept.
        LinkedHashMap settingMap = Maps.newLinkedHashMap(3);
        settingMap.put("setAppMeasurementNPA", measurementResult);
        settingMap.put("setInspectorServerData", inspectorValue);
        settingMap.put("SetDeviceTier", tierValue);
        ImmutableMap maps = new ImmutableMap(settingMap);
        // storeProvider is shared by cookieValue, codecListener, taskReceiver, two ScopeFactory
        // objects, firstPartyService, firstPartyRenderer and storeFactory.
        this.storeProvider = LazyProvider.of(new ComponentWrapper(context, parent.contextSource, (byte) 10));
        ValueFactory cookieValue = new ValueFactory(this.storeProvider, (byte) 11);
        ValueFactory browserValue = new ValueFactory(parent.browserRenderStore, (byte) 10);
        // Of the four HeaderFactory objects over parent.gateSource (codes 0, 1, 3 and 2), only
        // this one is wrapped in LazyProvider, so the map built below holds values of mixed types.
        LazyProvider urlOptOut = LazyProvider.of(new HeaderFactory(parent.gateSource, (byte) 0));
        HeaderFactory verticalOptOut = new HeaderFactory(parent.gateSource, (byte) 1);
        ResolverFactory consentResolver = new ResolverFactory(parent.contextSource, (byte) 9);
        ValueFactory gestureValue = new ValueFactory(parent.inspectorStore, (byte) 7);
        ValueFactory testModeValue = new ValueFactory(parent.inspectorStore, (byte) 12);
        OptionalProvider privacyOptional = Optionals.of(Levels.INSTANCE);
        // topicsResolver serves two roles: topicsResult wraps it for the settings map, and
        // gateManager takes it directly.
        ResolverFactory topicsResolver = new ResolverFactory(parent.contextSource, (byte) 19);
        ResultFactory topicsResult = new ResultFactory(topicsResolver, (byte) 2);
        HeaderFactory inflightLimit = new HeaderFactory(parent.gateSource, (byte) 3);
        HeaderFactory queueCapacity = new HeaderFactory(parent.gateSource, (byte) 2);
        // The argument 11 matches the eleven put calls below; like the smaller map, values are a
        // mix of ValueFactory, HeaderFactory, ResolverFactory, ResultFactory, OptionalProvider and
        // LazyProvider objects.
        MapBuilder k2 = new MapBuilder(11);
        k2.put("setCookie", cookieValue);
        k2.put("setRenderInBrowser", browserValue);
        k2.put("contentUrlOptedOutSetting", urlOptOut);
        k2.put("contentVerticalOptedOutSetting", verticalOptOut);
        k2.put("setAppMeasurementConsentConfig", consentResolver);
        k2.put("setInspectorGesture", gestureValue);
        k2.put("setTestMode", testModeValue);
        k2.put("setPrivacyPreservingApiConsent", privacyOptional);
        k2.put("invokeGetTopicsApiWithRecordObservation", topicsResult);
        k2.put("setZenithTotalInflightAdLimit", inflightLimit);
        k2.put("setZenithDefaultQueueCapacity", queueCapacity);
        ImmutableMap mapsk = k2.build();

        // Combines the two setting maps
        ComponentWrapper maps2 = new ComponentWrapper(maps, mapsk, (byte) 1);
        // Used only by environmentBroker, which reads parent.featureStore, parent.queueStore and
        // parent.metricStore through this tracker.
        TrackerFactory featureTracker = new TrackerFactory(parent.featureStore, parent.queueStore, parent.metricStore, (byte) 1);
        // keyProvider needs sessionProvider, so it must follow it; environmentBroker,
        // recursiveBroker, pipelineFactory and rendererProvider all receive this same instance.
        this.keyProvider = LazyProvider.of(new ComponentWrapper(context, this.sessionProvider, (byte) 9));
        // The environment argument is read only here; environmentBroker then feeds
        // schedulerProvider, recursiveBroker, rendererManager and pipelineFactory.
        LazyProvider environmentBroker = LazyProvider.of(new BrokerFactory(environment, parent.flowStore, featureTracker, this.keyProvider, parent.outputStore, (byte) 10));
        // valueCodec has two consumers: valueCache in the plugin list and session.
        LazyProvider valueCodec = LazyProvider.of(new CodecFactory(parent.contextSource, parent.valueSource, (byte) 15));
        CacheFactory valueCache = new CacheFactory(valueCodec, (byte) 4);
        LazyProvider scopeDelay = LazyProvider.of(new DelayFactory(scopeProvider, (byte) 22));
        LazyProvider readerDelay2 = LazyProvider.of(new DelayFactory(readerProvider, (byte) 28));
        FactoryProvider channelPluginFactory = new FactoryProvider(channelScope, (byte) 5);
        ContextFactory pluginContext = new ContextFactory(scope, (byte) 2);
        FactoryProvider configPluginFactory = new FactoryProvider(this.configProvider, (byte) 15);
        LazyProvider codecListener = LazyProvider.of(new ListenerFactory(executorCodec, this.storeProvider, (byte) 21));
        // From here to gateManager, objects are built mainly for the 39-add supplier list; most
        // are paired with parent.executorStore inside a CodecFactory, each with its own byte code.
        TokenFactory deviceToken = new TokenFactory(parent.deviceStore, this.holder, parent.contextSource, parent.formatStore);
        CodecFactory deviceCodec = new CodecFactory(deviceToken, parent.executorStore, (byte) 0);
        ResolverFactory deviceResolver = new ResolverFactory(parent.contextSource, (byte) 26);
        CodecFactory deviceResolverCodec = new CodecFactory(deviceResolver, parent.executorStore, (byte) 10);
        TrackerFactory requestTracker = new TrackerFactory(parent.requestStore, parent.layoutStore, parent.endpointStore, (byte) 2);
        CodecFactory requestCodec = new CodecFactory(requestTracker, parent.executorStore, (byte) 1);
        ResolverFactory signalResolver = new ResolverFactory(parent.contextSource, (byte) 24);
        CodecFactory signalCodec = new CodecFactory(signalResolver, parent.executorStore, (byte) 5);
        EventProvider groupEvents = new EventProvider(parent.readerSource, parent.groupStore, parent.hostStore, (byte) 1);
        BindingFactory inputBinding = new BindingFactory(parent.inputResolver, parent.joinStore, parent.hostStore, parent.executorStore, (byte) 17);
        BindingFactory levelBinding = new BindingFactory(parent.layoutLoader, parent.levelStore, parent.hostStore, parent.executorStore, (byte) 19);
        ListenerFactory deviceListener = new ListenerFactory(parent.deviceStore, parent.executorStore, (byte) 27);
        BindingFactory mediaBinding = new BindingFactory(parent.mediaResolver, parent.noticeStore, parent.hostStore, parent.executorStore, (byte) 20);
        ListenerFactory optionListener = new ListenerFactory(parent.optionStore, parent.executorStore, (byte) 26);
        TrackerFactory policyTracker = new TrackerFactory(parent.policyStore, parent.hostStore, parent.executorStore, (byte) 3);
        FactoryProvider quotaFactory = new FactoryProvider(parent.quotaStore, (byte) 29);
        CodecFactory quotaCodec = new CodecFactory(quotaFactory, parent.executorStore, (byte) 11);
        JobFactory contextJob = new JobFactory(parent.scopeStore, parent.contextSource, (byte) 7);
        CodecFactory jobCodec = new CodecFactory(contextJob, parent.executorStore, (byte) 13);
        FactoryProvider executorFactory = new FactoryProvider(parent.executorStore, (byte) 26);
        FactoryProvider browserFactory = new FactoryProvider(parent.browserRenderStore, (byte) 28);
        CodecFactory browserCodec = new CodecFactory(browserFactory, parent.executorStore, (byte) 9);
        BindingFactory targetBinding = new BindingFactory(parent.sourceFactory, parent.targetStore, parent.hostStore, parent.executorStore, (byte) 15);
        ResolverFactory auditResolver = new ResolverFactory(parent.contextSource, (byte) 27);
        CodecFactory auditCodec = new CodecFactory(auditResolver, parent.executorStore, (byte) 14);
        // configSource is read only here, and the wrapped instance is reached only through
        // configExport and exportCodec.
        InstanceProvider configInstance = InstanceProvider.of(configSource);
        ExportFactory configExport = new ExportFactory(configInstance, (byte) 1);
        CodecFactory exportCodec = new CodecFactory(configExport, parent.executorStore, (byte) 3);
        RouterFactory adapterRouter = new RouterFactory(parent.adapterStore, this.holder, Preconditions.CONSTANT, (byte) 18);
        CodecFactory routerCodec = new CodecFactory(adapterRouter, parent.executorStore, (byte) 4);
        FactoryProvider executorSetFactory = new FactoryProvider(parent.executorStore, (byte) 25);
        FactoryProvider inspectorFactory = new FactoryProvider(parent.inspectorStore, (byte) 27);
        CodecFactory inspectorCodec = new CodecFactory(inspectorFactory, parent.executorStore, (byte) 8);
        ClientFactory holderClient = new ClientFactory(this.holder, (byte) 4);
        CodecFactory clientCodec = new CodecFactory(holderClient, parent.executorStore, (byte) 7);
        LinkFactory versionLink = new LinkFactory(this.holder, parent.versionStore);
        ComponentWrapper linkWrapper = new ComponentWrapper(versionLink, parent.executorStore, (byte) 29);
        TimerFactory updateTimer = new TimerFactory(parent.updateResolver, parent.valueStore, parent.hostStore, (byte) 1);
        LoaderFactory loader = new LoaderFactory(parent.contextSource, this.holder, parent.helperSource, (byte) 0);
        CodecFactory loaderCodec = new CodecFactory(loader, parent.executorStore, (byte) 12);
        BindingFactory windowBinding = new BindingFactory(parent.windowSource, parent.extraStore, parent.hostStore, parent.executorStore, (byte) 16);
        ResolverFactory localResolver = new ResolverFactory(parent.contextSource, (byte) 25);
        CodecFactory localCodec = new CodecFactory(localResolver, parent.contextSource, (byte) 6);
        BindingFactory workBinding = new BindingFactory(parent.workSource, parent.archiveStore, parent.hostStore, parent.executorStore, (byte) 18);
        ResolverFactory tailResolver = new ResolverFactory(parent.contextSource, (byte) 21);
        CodecFactory tailCodec = new CodecFactory(tailResolver, parent.executorStore, (byte) 2);
        WrapperFactory listenerWrapper = new WrapperFactory(listenerProvider, (byte) 25);
        // Gathers many shared nodes, listenerProvider, valueCodec, holder and receiverProvider
        // among them; listenerWrapper is also passed to schedulerProvider, so both SessionFactory
        // objects share it.
        SessionFactory session = new SessionFactory(parent.contextSource, listenerWrapper, parent.userStore, listenerProvider, valueCodec, this.holder, receiverProvider, parent.bindingStore, parent.clockStore);
        HandlerProvider clockHandler = new HandlerProvider(parent.flowStore, this.holder, parent.clockStore, (byte) 1);

        // A one-add builder whose result is kept in the listFactory field as well as wrapped by
        // listExport, so the same list is reachable both ways.
        ImmutableListBuilder constantBuilder = ImmutableList.builder(1, 0);
        constantBuilder.add(Preconditions.CONSTANT);
        this.listFactory = constantBuilder.build();

        ExportFactory listExport = new ExportFactory(this.listFactory, (byte) 0);
        // A second ExecutorProvider over context with code 0; it is separate from holder and only
        // reaches the graph through executorResult.
        ExecutorProvider contextExecutor = new ExecutorProvider(context, (byte) 0);
        ResultFactory executorResult = new ResultFactory(contextExecutor, (byte) 25);
        ExportFactory binderExport = new ExportFactory(binderInstance, (byte) 2);
        ComponentWrapper valueWrapper = new ComponentWrapper(this.holder, parent.valueSource, (byte) 28);
        // The lazy token is consumed only by keyListener, which pairs it with
        // parent.executorStore.
        LazyProvider keyToken = LazyProvider.of(new TokenFactory(parent.keyStore, parent.contextSource, this.holder, parent.clockStore));
        ListenerFactory keyListener = new ListenerFactory(keyToken, parent.executorStore, (byte) 23);
        // requestFactory is shared by taskReceiver and requestListener, so both go through one
        // lazy FactoryProvider over parent.requestStore.
        LazyProvider requestFactory = LazyProvider.of(new FactoryProvider(parent.requestStore, (byte) 22));
        ReceiverFactory taskReceiver = new ReceiverFactory(parent.executorStore, Preconditions.CONSTANT, parent.taskStore, this.storeProvider, this.holder, requestFactory, parent.requestStore, parent.viewStore);
        CacheFactory sessionCache = new CacheFactory(this.sessionProvider, (byte) 0);
        ReaderFactory formatReader = new ReaderFactory(parent.contextSource, parent.formatStore, parent.executorStore, (byte) 2);
        ManagerFactory gateManager = new ManagerFactory(parent.gateSource, parent.contextSource, parent.executorStore, topicsResolver, this.holder, parent.helperSource, (byte) 10);

        // 39 add calls and 2 addAll calls (executorSetFactory and localCodec), matching
        // builder(39, 2); entries are added in the order written.
        ImmutableListBuilder listBuilder2 = ImmutableList.builder(39, 2);
        listBuilder2.add(deviceCodec);
        listBuilder2.add(deviceResolverCodec);
        listBuilder2.add(requestCodec);
        listBuilder2.add(signalCodec);
        listBuilder2.add(groupEvents);
        listBuilder2.add(inputBinding);
        listBuilder2.add(levelBinding);
        listBuilder2.add(deviceListener);
        listBuilder2.add(mediaBinding);
        listBuilder2.add(optionListener);
        listBuilder2.add(policyTracker);
        listBuilder2.add(quotaCodec);
        listBuilder2.add(jobCodec);
        listBuilder2.add(executorFactory);
        listBuilder2.add(browserCodec);
        listBuilder2.add(targetBinding);
        listBuilder2.add(auditCodec);
        listBuilder2.add(exportCodec);
        listBuilder2.add(routerCodec);
        listBuilder2.addAll(executorSetFactory);
        listBuilder2.add(inspectorCodec);
        listBuilder2.add(clientCodec);
        listBuilder2.add(linkWrapper);
        listBuilder2.add(updateTimer);
        listBuilder2.add(loaderCodec);
        listBuilder2.add(windowBinding);
        listBuilder2.addAll(localCodec);
        listBuilder2.add(workBinding);
        listBuilder2.add(tailCodec);
        listBuilder2.add(session);
        listBuilder2.add(clockHandler);
        listBuilder2.add(listExport);
        listBuilder2.add(executorResult);
        listBuilder2.add(binderExport);
        listBuilder2.add(valueWrapper);
        listBuilder2.add(keyListener);
        // The one entry taken straight from the parent without a local wrapper.
        listBuilder2.add(parent.extraEntry);
        listBuilder2.add(taskReceiver);
        listBuilder2.add(sessionCache);
        listBuilder2.add(formatReader);
        listBuilder2.add(gateManager);
        ImmutableList supplierList4 = listBuilder2.build();

        // Combines the 41-entry list with clientProvider; its only consumer is the ServiceFactory
        // named service.
        LoaderFactory loaderFactory = new LoaderFactory(parent.contextSource, supplierList4, this.clientProvider, (byte) 2);
        // flowBinding is shared by flowWrapper, which goes into a one-entry list, and by the
        // loaderProvider field (code 29).
        LazyProvider flowBinding = LazyProvider.of(new BindingFactory(parent.flowStore, parent.bindingStore, this.holder, this.sessionProvider, (byte) 5));
        LazyProvider flowWrapper = LazyProvider.of(new WrapperFactory(flowBinding, (byte) 0));

        // No plain adds and one addAll, matching builder(0, 1).
        ImmutableListBuilder ib1 = ImmutableList.builder(0, 1);
        ib1.addAll(flowWrapper);
        ImmutableList supplierList5 = ib1.build();

        LazyProvider flowList = LazyProvider.of(new ListProvider(supplierList5, (byte) 16));
        // service takes eleven inputs and has two consumers, worker and the ServiceFactory stored
        // in rendererProvider.
        ServiceFactory service = new ServiceFactory(executorCodec, parent.helperSource, parent.indexStore, contextResolver, parent.jobStore, codecListener, parent.gateSource, permissionProvider, loaderFactory, this.holder, flowList);
        BrokerFactory worker = new BrokerFactory(parent.contextSource, service, eventProvider, eventWrapper, parent.gateSource, (byte) 7);
        // workerWrapper is shared by workerFactory (code 20), which enters the plugin list, and by
        // the signalProvider field (code 21).
        LazyProvider workerWrapper = LazyProvider.of(new ComponentWrapper(worker, parent.gateSource, (byte) 25));
        LazyProvider workerFactory = LazyProvider.of(new FactoryProvider(workerWrapper, (byte) 20));

        // Five adds and two addAll calls (channelPluginFactory, pluginContext), matching
        // builder(5, 2).
        ImmutableListBuilder ib6 = ImmutableList.builder(5, 2);
        ib6.add(valueCache);
        ib6.add(scopeDelay);
        ib6.add(readerDelay2);
        ib6.addAll(channelPluginFactory);
        ib6.addAll(pluginContext);
        ib6.add(configPluginFactory);
        ib6.add(workerFactory);
        ImmutableList supplierList6 = ib6.build();

        // pluginProvider pairs scope with the plugin list; within this class it is read only by
        // pipelineFactory.
        this.pluginProvider = LazyProvider.of(new ComponentWrapper(scope, supplierList6, (byte) 11));
        ExecutorProvider schedulerExecutor = new ExecutorProvider(context, (byte) 2);
        LazyProvider sourcesProvider = LazyProvider.of(Sources.INSTANCE);
        // Depends on environmentBroker and listenerWrapper, built earlier; rendererManager and
        // pipelineFactory both take this field.
        this.schedulerProvider = LazyProvider.of(new SessionFactory(environmentBroker, parent.helperSource, listenerWrapper, parent.userStore, parent.contextSource, schedulerExecutor, sourcesProvider, parent.flowStore, parent.keyStore));
        // Wraps this while fields such as rendererProvider, tokenFactory and the later public
        // fields are still unassigned, so nothing reached through selfInstance may read this
        // object's fields until the constructor has returned.
        InstanceProvider selfInstance = InstanceProvider.wrap(this);
        // storeScope (code 4) and storeScope2 (code 3) both pair storeProvider with selfInstance,
        // feeding the RTB and third-party renderer bindings respectively.
        ScopeFactory storeScope = new ScopeFactory(this.storeProvider, selfInstance, (byte) 4);
        ListenerFactory requestListener = new ListenerFactory(requestFactory, parent.requestStore, (byte) 22);
        BindingFactory rtbBinding = new BindingFactory(executorCodec, parent.gatewayStore, storeScope, requestListener, (byte) 2);
        // dispatcherProvider is stored in a field and also passed to firstPartyService, which
        // needs it.
        this.dispatcherProvider = LazyProvider.of(new ReaderFactory(parent.contextSource, parent.executorStore, this.clientProvider, (byte) 0));
        ResultFactory trackerResult = new ResultFactory(parent.trackerSource, (byte) 12);
        LazyProvider firstPartyService = LazyProvider.of(new ServiceFactory(this.storeProvider, parent.keyStore, this.dispatcherProvider, parent.helperSource, parent.linkResult, brokerProvider, trackerResult, parent.pathStore, parent.queryStore, parent.metricStore, parent.nodeStore,
                (byte) 5));
        RendererFactory firstPartyRenderer = new RendererFactory(selfInstance, this.storeProvider, parent.configStore, firstPartyService, this.holder, parent.helperSource, parent.pathStore, receiverProvider, parent.metricStore);
        ExecutorProvider recursiveExecutor = new ExecutorProvider(context, (byte) 4);
        ContextFactory recursiveContext = new ContextFactory(scope, (byte) 14);
        // Uses its own ExecutorProvider (code 4) and ContextFactory (code 14) rather than holder,
        // and shares environmentBroker and keyProvider with the other renderers.
        BrokerFactory recursiveBroker = new BrokerFactory(parent.instanceSource, recursiveExecutor, recursiveContext, environmentBroker, this.keyProvider);
        ScopeFactory storeScope2 = new ScopeFactory(this.storeProvider, selfInstance, (byte) 3);
        BindingFactory thirdPartyBinding = new BindingFactory(executorCodec, parent.gatewayStore, parent.handoffStore, storeScope2, (byte) 13);

        // Renderers for app-open interstitials, keyed by renderer name
        LinkedHashMap rendererMap = Maps.newLinkedHashMap(4);
        // Each key maps to a different factory type (BindingFactory, RendererFactory,
        // BrokerFactory, BindingFactory); the map capacity of 4 matches the four puts.
        rendererMap.put("RtbRendererAppOpenInterstitial", rtbBinding);
        rendererMap.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        rendererMap.put("RecursiveRendererAppOpenInterstitial", recursiveBroker);
        rendererMap.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyBinding);
        ImmutableMap rendererProviders = new ImmutableMap(rendererMap);
        // rendererResult is shared by rendererManager and pipelineFactory, so both see the same
        // renderer map.
        LazyProvider rendererResult = LazyProvider.of(new ResultFactory(rendererProviders, (byte) 11));
        ManagerFactory rendererManager = new ManagerFactory(parent.contextSource, this.clientProvider, parent.executorStore, rendererResult, environmentBroker, this.schedulerProvider);
        // pipelineFactory takes twelve inputs, and rendererManager is built just before it for
        // that reason; its only consumer is rendererProvider.
        PipelineFactory pipelineFactory = new PipelineFactory(parent.contextSource, executorCodec, environmentBroker, this.pluginProvider, this.schedulerProvider, parent.outputStore, rendererResult, parent.executorStore, this.keyProvider, this.clientProvider, rendererManager, receiverProvider);
        ValueFactory listenerValue2 = new ValueFactory(listenerProvider, (byte) 28);
        LazyProvider scopeDelay2 = LazyProvider.of(new DelayFactory(scopeProvider, (byte) 24));

        // Two adds, matching builder(2, 0): another ValueFactory over listenerProvider (code 28)
        // and another DelayFactory over scopeProvider (code 24).
        ImmutableListBuilder ib7 = ImmutableList.builder(2, 0);
        ib7.add(listenerValue2);
        ib7.add(scopeDelay2);
        ImmutableList supplierList7 = ib7.build();

        LazyProvider delayList = LazyProvider.of(new ListProvider(supplierList7, (byte) 15));
        ResolverFactory networkResolver = new ResolverFactory(parent.contextSource, (byte) 15);
        ResultFactory jobSourceResult = new ResultFactory(parent.jobSource, (byte) 23);
        // loaderManager is shared by resolverManager and storeManager, so both wrappers see the
        // same manager.
        ManagerFactory loaderManager = new ManagerFactory(parent.contextSource, parent.loaderSource, jobSourceResult, parent.assetStore, parent.cacheStore, parent.widgetStore, (byte) 5);
        ComponentWrapper resolverManager = new ComponentWrapper(networkResolver, loaderManager, (byte) 23);
        FactoryProvider storeFactory = new FactoryProvider(this.storeProvider, (byte) 19);
        ComponentWrapper storeManager = new ComponentWrapper(storeFactory, loaderManager, (byte) 21);
        ManagerFactory networkManager = new ManagerFactory(parent.contextSource, this.holder, storeManager, parent.executorStore, eventProvider, this.clientProvider, (byte) 4);
        // A one-entry map under the key "Network", wrapped in NamedProviders rather than
        // ImmutableMap.
        LinkedHashMap networkMap = Maps.newLinkedHashMap(1);
        networkMap.put("Network", networkManager);
        NamedProviders networkProviders = new NamedProviders(networkMap);
        // Reuses supplierListProvider, so networkWrapper and EngineFactory read the same
        // ListProvider object.
        ComponentWrapper networkWrapper = new ComponentWrapper(networkProviders, supplierListProvider, (byte) 22);
        // rendererProvider is the top of the graph: eleven inputs, all built above except
        // InstanceProvider.DEFAULT, and getSessionProvider is its reader.
        this.rendererProvider = LazyProvider.of(new ServiceFactory(engineFactory, this.holder, executorCodec, maps2, pipelineFactory, delayList, InstanceProvider.DEFAULT, resolverManager, service, networkWrapper, this.keyProvider));
        // None of the fields assigned from here to the end of the constructor is read again inside
        // this class; they are exposed for outside readers.
        this.tokenFactory = new FactoryProvider(channelScope, (byte) 6);
        this.handlerFactory = new ConstantFactory((byte) 20);
        this.mirrorFactory = new ValueFactory(listenerProvider, (byte) 24);
        this.probeFactory = new FactoryProvider(channelScope, (byte) 4);
        this.timerFactory = new ContextFactory(scope, (byte) 5);
        this.factoryHolder = new ExecutorProvider(context, (byte) 1);
        this.sinkFactory = new ContextFactory(scope, (byte) 10);
        this.pageProvider = new ValueFactory(listenerProvider, (byte) 25);
        this.registryProvider = LazyProvider.of(new DelayFactory(scopeProvider, (byte) 23));
        this.auditFactory = new FactoryProvider(channelScope, (byte) 11);
        this.checkerFactory = new ContextFactory(scope, (byte) 4);
        this.queueFactory = new ConstantFactory((byte) 22);
        this.observerFactory = new ValueFactory(listenerProvider, (byte) 23);
        this.contextProvider = LazyProvider.of(new DelayFactory(scopeProvider, (byte) 21));
        this.policyFactory = new FactoryProvider(channelScope, (byte) 10);
        this.gateFactory = new ContextFactory(scope, (byte) 1);
        this.latchFactory = new ConstantFactory((byte) 24);
        this.limitFactory = new ConstantFactory((byte) 26);
        this.bufferFactory = new ContextFactory(scope, (byte) 13);
        this.trackerProvider = LazyProvider.of(new ValueFactory(listenerProvider, (byte) 26));
        this.loaderProvider = LazyProvider.of(new ValueFactory(flowBinding, (byte) 29));
        this.hookFactory = LazyProvider.of(new DelayFactory(scopeProvider, (byte) 25));
        this.tagProvider = LazyProvider.of(new DelayFactory(readerProvider, (byte) 29));
        // The config argument is read only here, through a two-argument FactoryProvider
        // constructor that pairs it with channelScope.
        this.cookieFactory = new FactoryProvider(config, channelScope);
        this.eventFactory = new ContextFactory(scope, (byte) 6);
        // Unlike the other ConstantFactory fields, which take a byte code, this one is built from
        // scope.
        this.logFactory = new ConstantFactory(scope);
        this.frameProvider = LazyProvider.of(new FactoryProvider(this.cacheProvider, (byte) 16));
        this.signalProvider = LazyProvider.of(new FactoryProvider(workerWrapper, (byte) 21));
        FactoryProvider channelReportFactory = new FactoryProvider(channelScope, (byte) 9);
        ContextFactory reportContext = new ContextFactory(scope, (byte) 12);

        // Two addAll calls and no plain adds, matching builder(0, 2).
        ImmutableListBuilder ib8 = ImmutableList.builder(0, 2);
        ib8.addAll(channelReportFactory);
        ib8.addAll(reportContext);
        ImmutableList supplierList8 = ib8.build();

        this.reportProvider = LazyProvider.of(new ListProvider(supplierList8, (byte) 14));
        this.uploadFactory = new ContextFactory(scope, (byte) 0);
        this.pingFactory = new ConstantFactory((byte) 27);
        this.throttleFactory = new ContextFactory(scope, (byte) 3);
        ContextFactory flagContext = new ContextFactory(scope, (byte) 8);

        // One addAll, matching builder(0, 1); the list ends up in flagProvider through a
        // ListProvider with code 7.
        ImmutableListBuilder ib9 = ImmutableList.builder(0, 1);
        ib9.addAll(flagContext);
        ImmutableList supplierList9 = ib9.build();

        this.flagProvider = LazyProvider.of(new ListProvider(supplierList9, (byte) 7));
        this.fallbackConstant = new ConstantFactory((byte) 25);
        this.spareConstant = new ConstantFactory((byte) 23);
    }

    /**
     * Calls get on rendererProvider at every call and casts the result; if that object is not a
     * SessionProvider, the cast throws ClassCastException.
     */
    @Override
    public final SessionProvider getSessionProvider() {
        return (SessionProvider) rendererProvider.get();
    }

    /**
     * Reads context.clientHolder fresh at every call and casts it; a null value passes the cast,
     * so it reaches Preconditions.verify before being returned.
     */
    @Override
    public final ClientHolder getClientHolder() {
        ClientHolder clientHolder = (ClientHolder) context.clientHolder;
        Preconditions.verify(clientHolder);
        return clientHolder;
    }

    /**
     * Returns scope.settingsHolder as it stands, with no cast or verify step, unlike
     * getClientHolder.
     */
    @Override
    public final SettingsHolder getSettingsHolder() {
        return scope.settingsHolder;
    }
}
