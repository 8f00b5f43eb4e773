/*
 * Builds, in one constructor, a graph of provider and factory nodes fed by an application
 * component and a few module arguments. Each node holds the providers it depends on, and usually a
 * selector byte that picks its variant. Nodes are created in dependency order: a final field read
 * through `this.` before its assignment would compile but yield null. Shared nodes such as the
 * data-store executor, coordinator, bound cache, queue, routing signal and session join are
 * created once and handed to many consumers. Lists and maps gather sibling nodes into sets and
 * string-keyed command, setting and renderer tables, which requestGraph combines at the top; later
 * fields expose further selector variants.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Wires the service graph's providers. The byte argument of each factory selects which variant
 * of that factory is built.
 */
public final class ServiceGraphComponent {

  /**
   * Set by a field initialiser, which runs before the constructor body, so unlike every other
   * field it is already assigned while the graph below is being built.
   */
  public final ServiceGraphComponent self = this;

  /**
   * Holds the appComponent argument; the constructor reads every upstream provider and token
   * straight from the argument rather than through this field.
   */
  public final AppComponent appModule;

  /**
   * Holds configModule; the same module also feeds configFactory with selector 2 and the local
   * configVariant with selector 1.
   */
  public final ConfigModule context;

  /**
   * Executor provider over the application context with selector 3. It is read back as the
   * dataStore local and passed to many nodes, starting with stateProvider, so it is assigned
   * before any of them.
   */
  public final ExecutorProvider dataStoreHolder;

  /**
   * Store-backed provider over appComponent.storageProvider with selector 8, read back as the
   * config local by pipeline, signalCollector, clientComponent, managerRequest, manager and the
   * network request.
   */
  public final LazyProvider configProvider;

  /**
   * State provider bound to dataStoreHolder with selector 2; the coordinator, queue, sessionJoin,
   * stateStore and bufferBridge all receive this same object.
   */
  public final LazyProvider stateProvider;

  /**
   * Link over the context token and appComponent.metadataProvider with selector 4. It is wrapped
   * twice more: as metadataEntry with selector 17 in the entry set and as metadataCache with
   * selector 16.
   */
  public final LazyProvider metadataLink;

  /**
   * Join of applicationContext and the context token with selector 10. It is read back as cookies
   * by the setting table, routedCookies, pluginSignal, requestCoordinator, the graph and loader
   * nodes and the network cookie cache, so it must be set before any of them.
   */
  public final LazyProvider cookieProvider;

  /**
   * Join of applicationContext and stateProvider with selector 9. It is passed as sessions to
   * rendererRouter, the recursive renderer, manager and requestGraph.
   */
  public final LazyProvider sessionJoin;

  /**
   * Config factory over configModule with selector 2. It enters the graph twice: adapted inside
   * configSet, and directly as componentConfig in rendererRouting.
   */
  public final ConfigFactory configFactory;

  /**
   * Two-element list: an addAll contribution from the adapted configFactory plus CoreDefaults.
   * Both pluginSignal and configSetSource read it.
   */
  public final ImmutableList configSet;

  /**
   * Joins setRegistry with the seven-entry hub set using selector 11; manager receives it as hub.
   */
  public final LazyProvider signalHub;

  /**
   * Configuration node built from rendererRouter, the renderer executor and queue defaults. It is
   * read back as rendererConfigSnapshot by both managerRequest and manager.
   */
  public final LazyProvider rendererConfig;

  /**
   * Component over the context token, executor and config with selector 0. graphProvider takes it
   * as an input, so it is assigned first.
   */
  public final LazyProvider clientComponent;

  /**
   * Graph with selector 5 over cookies, clientComponent, router, loader adapters, policy, quota
   * and notifier. firstPartyGraph takes it, and firstPartyLoader takes both it and
   * firstPartyGraph.
   */
  public final LazyProvider graphProvider;

  /**
   * Root of the graph. It is assigned only after every node it combines exists: pipeline, manager,
   * command table, network join and signal graph.
   */
  public final LazyProvider requestGraph;

  /**
   * First of the fields wrapping the shared boundCache with its own selector. cacheReader uses 6,
   * cacheWriter 4, cacheCleaner 10 and cacheMonitor 11, while cacheConfig is built from
   * moduleConfig instead of a selector.
   */
  public final FactoryProvider cacheReader;

  /**
   * Selector-only factory (20) with no dependencies. fallbackFactory (24), emptyFactory (26),
   * staticFactory (27), constantFactory (25) and baseFactory (22) are built the same way;
   * registryFactory takes setRegistry instead of a byte.
   */
  public final SimpleFactory defaultFactory;

  /**
   * Settings over the shared binder with selector 24. binderOptions (23) and binderPreferences
   * (25) read the same binder, and binderDefaults (26) is the same kind of node wrapped in
   * LazyProvider.of.
   */
  public final SettingsFactory binderSettings;

  public final FactoryProvider cacheWriter;

  /**
   * One of the context factories over setRegistry. The fields use selectors 5, 10, 1, 4, 13, 6, 0,
   * 3, 15 and 7, while the locals registryEntry, registryContext, recursiveContext,
   * registrySetEntry and registryItem use 11, 2, 14, 12 and 8.
   */
  public final ContextFactory registryReader;

  /**
   * Executor over the application context with selector 1. dataStoreHolder (3), baseExecutor (0),
   * rendererExecutor (2) and recursiveExecutor (4) are the other nodes of this type over the same
   * context.
   */
  public final ExecutorProvider workExecutor;

  public final ContextFactory registryWriter;

  public final SettingsFactory binderOptions;

  /**
   * Wrapper over zoneRouter with selector 21. zoneReporter (23) and zoneTracker (25) wrap the same
   * router, as do the locals zoneRouterEntry (26), zoneRouterMonitor (22) and zoneCache (24).
   */
  public final LazyProvider zoneMonitor;

  public final FactoryProvider cacheCleaner;

  public final ContextFactory registryObserver;

  public final SettingsFactory binderPreferences;

  public final LazyProvider zoneReporter;

  public final FactoryProvider cacheMonitor;

  public final ContextFactory registryListener;

  public final SimpleFactory fallbackFactory;

  public final SimpleFactory emptyFactory;

  public final ContextFactory registryScanner;

  public final LazyProvider binderDefaults;

  /**
   * Settings with selector 29 over bufferBridge, the same bridge whose value forms the
   * single-entry buffer set given to signalGraph.
   */
  public final LazyProvider bufferDefaults;

  public final LazyProvider zoneTracker;

  /**
   * Wraps timedCoordinator with selector 29; timedCoordinatorEntry (27) and
   * timedCoordinatorMonitor (28) wrap the same node.
   */
  public final LazyProvider coordinatorTracker;

  /**
   * The only use of moduleConfig; it is paired with boundCache and takes no selector byte.
   */
  public final FactoryProvider cacheConfig;

  public final ContextFactory registryNotifier;

  public final SimpleFactory registryFactory;

  public final LazyProvider metadataCache;

  /**
   * Second wrapper over graphJoin, with selector 21; graphCache uses 20 and sits in the hub set.
   */
  public final LazyProvider routerCache;

  /**
   * Set made of two addAll contributions: boundCache with selector 9 and setRegistry with selector
   * 12.
   */
  public final LazyProvider cacheSetProvider;

  public final ContextFactory registryLoader;

  public final SimpleFactory staticFactory;

  public final ContextFactory registryUpdater;

  public final ContextFactory registryValidator;

  public final ContextFactory registryWatcher;

  /**
   * Reader over the shared queue with selector 13; queueEntry uses 14 and queueReader uses 15 on
   * the same queue.
   */
  public final FactoryProvider queueCache;

  public final SimpleFactory constantFactory;

  /**
   * Set holding one addAll contribution, from setRegistry with selector 8.
   */
  public final LazyProvider registrySetProvider;

  public final SimpleFactory baseFactory;

  /**
   * Some arguments each reach only one node: registryModule only pluginAdapter, moduleConfig only
   * cacheConfig and rendererEnv only rendererRouter. zygoteModule and processRegistryModule go
   * through InstanceProvider.ofNullable, while setRegistry, applicationContext and appComponent
   * feed many nodes.
   */
  public ServiceGraphComponent(AppComponent appComponent, PluginInfo registryModule,
      ConfigModule configModule, ModuleConfig moduleConfig, SetRegistry setRegistry,
      ApplicationContext applicationContext, RendererEnv rendererEnv, ZoneSource zygoteModule,
      PnSource processRegistryModule) {
    this.appModule = appComponent;
    this.context = configModule;
    // Assigned before anything else in the body because stateProvider and most later nodes read it
    // through the dataStore local.
    this.dataStoreHolder = new ExecutorProvider(applicationContext, (byte) 3);
    // storageProvider is read again later as networkStorage for the network request.
    LazyProvider storage = appComponent.storageProvider;
    this.configProvider = LazyProvider.of(new StoreFactory(storage, (byte) 8));
    this.stateProvider = LazyProvider.of(new ExecutorBoundFactory(this.dataStoreHolder, (byte) 2));
    // Most factories take this token; appToken, contextSource, rendererContext, managerToken and
    // networkToken below re-read this same appComponent field.
    InitToken contextToken = appComponent.contextToken;
    LazyProvider timeSource = appComponent.timeProvider;
    SettingsFactory appSettings = appComponent.settingsFactory;
    // dataStore and the dataStoreHolder field name the same object, so every node given dataStore
    // shares one executor provider.
    ExecutorProvider dataStore = this.dataStoreHolder;
    // CoreDefaults.INSTANCE is reused as coordinatorDefaults and as the second element of
    // configSet.
    ConstantProvider coreDefaults = CoreDefaults.INSTANCE;
    LazyProvider configStore = appComponent.configStore;
    LazyProvider deviceTier = appComponent.deviceTierProvider;
    LazyProvider config = this.configProvider;
    // Eight inputs in this order. requestCoordinator later builds the same type from a different
    // set of eight inputs.
    CoordinatorFactory coordinatorFactory = new CoordinatorFactory(contextToken, timeSource,
        appSettings, dataStore, this.stateProvider, coreDefaults, configStore, deviceTier);
    LazyProvider state = this.stateProvider;
    // Widely shared: timedCoordinator, listenerComposite, pipeline, configurationSignal,
    // firstPartyGraph, firstPartyLoader, loaderJoin, loaderComposite, firstPartyRenderer and
    // manager all receive this one coordinator object.
    LazyProvider coordinator = LazyProvider.of(coordinatorFactory);
    LazyProvider appInfo = appComponent.appInfoProvider;
    LazyProvider appInfoComposite =
        LazyProvider.of(new CompositeFactory(appInfo, appSettings, dataStore, (byte) 3));
    // binder pairs the raw appInfo provider with its composite (selector 8). binderEntry,
    // binderValue, binderSetting, configurationSignal and the binder fields all read this one
    // node.
    LazyProvider binder = LazyProvider.of(new PairFactory(appInfo, appInfoComposite, (byte) 8));
    SettingsFactory binderEntry = new SettingsFactory(binder, (byte) 27);
    // tokenFactory is shared by router and, much later, signalGraph.
    InitTokenFactory tokenFactory = new InitTokenFactory(contextToken, (byte) 13);
    LazyProvider asyncDefaults = LazyProvider.of(AsyncDefaults.INSTANCE);
    InitToken workerToken = appComponent.workerToken;
    ConstantProvider serviceDefaults = ServiceDefaults.INSTANCE;
    // router is reused by zoneRouter, kindRouter, graphProvider and firstPartyLoader, so all of
    // them route through the same node.
    LazyProvider router = LazyProvider.of(
        new RouterFactory(contextToken, tokenFactory, workerToken, serviceDefaults, asyncDefaults));
    // zygoteModule goes through ofNullable, unlike the component itself, which later uses of. The
    // same wrapper also feeds zoneSourceFactory in the signal set.
    InstanceProvider zoneInstance = InstanceProvider.ofNullable(zygoteModule);
    LazyProvider zoneRouter = LazyProvider.of(new BoundFactory(router, zoneInstance, (byte) 1));
    LazyProvider zoneRouterEntry = LazyProvider.of(new WrappedFactory(zoneRouter, (byte) 26));
    SettingsFactory preferences = appComponent.preferenceFactory;
    LazyProvider session = appComponent.sessionProvider;
    LazyProvider inspector = appComponent.inspectorProvider;
    LazyProvider renderer = LazyProvider.of(new RendererFactory(contextToken, dataStore,
        workerToken, preferences, session, storage, inspector));
    LazyProvider rendererEntry = LazyProvider.of(new ValueFactory(renderer, (byte) 22));
    LazyProvider events = appComponent.eventsProvider;
    LazyProvider eventsEntry = LazyProvider.of(new ValueFactory(events, (byte) 20));
    // Combines coordinator with the time source and context token. Three wrappers are later taken
    // over it with selectors 27, 28 and 29.
    LazyProvider timedCoordinator =
        LazyProvider.of(new ComponentFactory(coordinator, timeSource, contextToken, (byte) 1));
    LazyProvider timedCoordinatorEntry =
        LazyProvider.of(new WrappedFactory(timedCoordinator, (byte) 27));
    LazyProvider cache = appComponent.cacheProvider;
    InstanceProvider appInstance = appComponent.appInstance;
    // Binds appComponent.cacheProvider to appInstance with selector 2. Each FactoryProvider built
    // from it below takes it plus a selector byte, except cacheConfig.
    LazyProvider boundCache = LazyProvider.of(new BoundFactory(cache, appInstance, (byte) 2));
    FactoryProvider boundCacheEntry = new FactoryProvider(boundCache, (byte) 8);
    // registryEntry and boundCacheEntry go into the entry set with addAll; every other entry uses
    // add.
    ContextFactory registryEntry = new ContextFactory(setRegistry, (byte) 11);
    // queue is read by queueEntry (14), queueReader (15) and queueCache (13).
    LazyProvider queue = LazyProvider.of(new QueueFactory(inspector, dataStore, state, (byte) 0));
    FactoryProvider queueEntry = new FactoryProvider(queue, (byte) 14);
    LazyProvider link = appComponent.linkProvider;
    LinkFactory contextLink = new LinkFactory(contextToken, link, (byte) 5);
    LazyProvider contextLinkEntry = LazyProvider.of(new AdapterFactory(contextLink, (byte) 22));
    LazyProvider metadata = appComponent.metadataProvider;
    this.metadataLink = LazyProvider.of(new LinkFactory(contextToken, metadata, (byte) 4));
    LazyProvider metadataEntry = LazyProvider.of(new FactoryProvider(this.metadataLink, (byte) 17));
    LazyProvider linkedMetadata = this.metadataLink;
    // Each list builder in this constructor is sized with the counts of its add and addAll calls
    // that follow: here 8 adds and 2 addAll calls.
    ImmutableListBuilder entrySetBuilder = ImmutableList.builder(8, 2);
    entrySetBuilder.add(binderEntry);
    entrySetBuilder.add(zoneRouterEntry);
    entrySetBuilder.add(rendererEntry);
    entrySetBuilder.add(eventsEntry);
    entrySetBuilder.add(timedCoordinatorEntry);
    entrySetBuilder.addAll(boundCacheEntry);
    entrySetBuilder.addAll(registryEntry);
    entrySetBuilder.add(queueEntry);
    entrySetBuilder.add(contextLinkEntry);
    entrySetBuilder.add(metadataEntry);
    ImmutableList entrySet = entrySetBuilder.build();
    // entrySetFactory is shared by pipeline and networkEntries, so both see the same ten-call
    // entry set.
    SetFactory entrySetFactory = new SetFactory(entrySet, (byte) 11);
    LazyProvider executor = appComponent.executorProvider;
    LazyProvider options = appComponent.optionsProvider;
    PipelineFactory pipeline = new PipelineFactory(appInstance, contextToken, workerToken,
        dataStore, coreDefaults, config, coordinator, executor, options, entrySetFactory);
    LazyProvider signalDefaults = LazyProvider.of(SignalDefaults.INSTANCE);
    LazyProvider rendererDefaults = LazyProvider.of(RendererDefaults.INSTANCE);
    // LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER; the size of 2 matches
    // the two puts.
    LinkedHashMap kindMap = Maps.newLinkedHashMap(2);
    kindMap.put(ServiceKind.SIGNALS, signalDefaults);
    kindMap.put(ServiceKind.RENDERER, rendererDefaults);
    ImmutableMap kindProviders = new ImmutableMap(kindMap);
    JoinFactory kindRouter = new JoinFactory(router, kindProviders, (byte) 19);
    LazyProvider kindRouterEntry = LazyProvider.of(new AdapterFactory(kindRouter, (byte) 21));
    // Sized (2, 0) for two add calls and no addAll calls.
    ImmutableListBuilder listenerSetBuilder = ImmutableList.builder(2, 0);
    listenerSetBuilder.add(ListenerDefaults.INSTANCE);
    listenerSetBuilder.add(TrackerDefaults.INSTANCE);
    ImmutableList listenerSet = listenerSetBuilder.build();
    LazyProvider listenerComposite =
        LazyProvider.of(new CompositeFactory(coordinator, listenerSet, appInfo, (byte) 13));
    LazyProvider listenerEntry = LazyProvider.of(new FactoryProvider(listenerComposite, (byte) 1));
    // boundCacheView (selector 12) enters the routing set through addAll, like kindRouterEntry.
    FactoryProvider boundCacheView = new FactoryProvider(boundCache, (byte) 12);
    LazyProvider eventDefaults = LazyProvider.of(EventDefaults.INSTANCE);
    InitTokenFactory environmentToken = new InitTokenFactory(contextToken, (byte) 16);
    LazyProvider environment = appComponent.environmentProvider;
    // The environment chain nests joins: the token (16) is joined with environment (24), then with
    // preferences (26), then eventDefaults is joined to that (27). environmentJoin is also reused
    // by graphRouter.
    JoinFactory environmentJoin = new JoinFactory(environmentToken, environment, (byte) 24);
    JoinFactory preferenceJoin = new JoinFactory(environmentJoin, preferences, (byte) 26);
    JoinFactory eventJoin = new JoinFactory(eventDefaults, preferenceJoin, (byte) 27);
    LazyProvider eventJoinEntry = LazyProvider.of(new AdapterFactory(eventJoin, (byte) 24));
    // Sized (2, 2): kindRouterEntry and boundCacheView are addAll calls, listenerEntry and
    // eventJoinEntry are add calls.
    ImmutableListBuilder routingSetBuilder = ImmutableList.builder(2, 2);
    routingSetBuilder.addAll(kindRouterEntry);
    routingSetBuilder.add(listenerEntry);
    routingSetBuilder.addAll(boundCacheView);
    routingSetBuilder.add(eventJoinEntry);
    ImmutableList routingSet = routingSetBuilder.build();
    SetFactory routingSetFactory = new SetFactory(routingSet, (byte) 25);
    // routingSignal is shared by routedCookies, signalGraph, both bridge renderers, manager and
    // requestGraph.
    LazyProvider routingSignal =
        LazyProvider.of(new SignalFactory(executor, routingSetFactory, (byte) 16));
    InitTokenFactory measurement = appComponent.measurementFactory;
    AdapterFactory measurementNpa = new AdapterFactory(measurement, (byte) 3);
    SettingsFactory inspectorServerData = new SettingsFactory(inspector, (byte) 8);
    LazyProvider deviceTierSource = appComponent.deviceTierProvider;
    SettingsFactory deviceTierSetting = new SettingsFactory(deviceTierSource, (byte) 9);
    // Three string keys map to their provider nodes; the command table is later joined with the
    // setting table.
    LinkedHashMap commandMap = Maps.newLinkedHashMap(3);
    commandMap.put("setAppMeasurementNPA", measurementNpa);
    commandMap.put("setInspectorServerData", inspectorServerData);
    commandMap.put("SetDeviceTier", deviceTierSetting);
    ImmutableMap commandProviders = new ImmutableMap(commandMap);
    // Same appComponent field as contextToken above.
    InitToken appToken = appComponent.contextToken;
    // Assigned here because cookieSetting and the cookies local read it straight afterwards.
    this.cookieProvider = LazyProvider.of(new JoinFactory(applicationContext, appToken, (byte) 10));
    SettingsFactory cookieSetting = new SettingsFactory(this.cookieProvider, (byte) 11);
    LazyProvider browser = appComponent.browserProvider;
    SettingsFactory renderInBrowserSetting = new SettingsFactory(browser, (byte) 10);
    SettingsFactory appPreferences = appComponent.preferenceFactory;
    // Of the four FlagFactory nodes over appPreferences, only urlOptOut is wrapped in
    // LazyProvider.of; the selectors are 0, 1, 3 and 2.
    LazyProvider urlOptOut = LazyProvider.of(new FlagFactory(appPreferences, (byte) 0));
    FlagFactory verticalOptOut = new FlagFactory(appPreferences, (byte) 1);
    InitTokenFactory measurementConsent = new InitTokenFactory(appToken, (byte) 9);
    LazyProvider inspectorSource = appComponent.inspectorProvider;
    SettingsFactory inspectorGesture = new SettingsFactory(inspectorSource, (byte) 7);
    LazyProvider cookies = this.cookieProvider;
    SettingsFactory testMode = new SettingsFactory(inspectorSource, (byte) 12);
    SingleProvider privacyConsent = SingleProviders.of(ConsentDefaults.INSTANCE);
    InitTokenFactory topicsToken = new InitTokenFactory(appToken, (byte) 19);
    AdapterFactory topicsApi = new AdapterFactory(topicsToken, (byte) 2);
    FlagFactory inflightLimit = new FlagFactory(appPreferences, (byte) 3);
    FlagFactory queueCapacity = new FlagFactory(appPreferences, (byte) 2);
    // Sized for the eleven puts that follow.
    ImmutableMapBuilder settingBuilder = new ImmutableMapBuilder(11);
    settingBuilder.put("setCookie", cookieSetting);
    settingBuilder.put("setRenderInBrowser", renderInBrowserSetting);
    settingBuilder.put("contentUrlOptedOutSetting", urlOptOut);
    settingBuilder.put("contentVerticalOptedOutSetting", verticalOptOut);
    settingBuilder.put("setAppMeasurementConsentConfig", measurementConsent);
    settingBuilder.put("setInspectorGesture", inspectorGesture);
    settingBuilder.put("setTestMode", testMode);
    settingBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
    settingBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApi);
    settingBuilder.put("setZenithTotalInflightAdLimit", inflightLimit);
    settingBuilder.put("setZenithDefaultQueueCapacity", queueCapacity);
    ImmutableMap settingProviders = settingBuilder.build();
    // Joins the three-entry command table with the eleven-entry setting table; the result reaches
    // only requestGraph.
    JoinFactory commandJoin = new JoinFactory(commandProviders, settingProviders, (byte) 1);
    LazyProvider flags = appComponent.flagProvider;
    LazyProvider query = appComponent.queryProvider;
    LookupFactory flagLookup = new LookupFactory(flags, query, metadata, (byte) 1);
    this.sessionJoin = LazyProvider.of(new JoinFactory(applicationContext, state, (byte) 9));
    LazyProvider appInfoSource = appComponent.appInfoProvider;
    LazyProvider optionSource = appComponent.optionsProvider;
    LazyProvider sessions = this.sessionJoin;
    LazyProvider rendererRouter = LazyProvider.of(
        new RouterFactory(rendererEnv, appInfoSource, flagLookup, sessions, optionSource, (byte) 10));
    SettingsFactory settingsSource = appComponent.settingsFactory;
    // tokenSignal feeds both tokenStore in the hub set and configurationSignal.
    LazyProvider tokenSignal =
        LazyProvider.of(new SignalFactory(appToken, settingsSource, (byte) 15));
    StoreFactory tokenStore = new StoreFactory(tokenSignal, (byte) 4);
    LazyProvider zoneRouterMonitor = LazyProvider.of(new WrappedFactory(zoneRouter, (byte) 22));
    LazyProvider timedCoordinatorMonitor =
        LazyProvider.of(new WrappedFactory(timedCoordinator, (byte) 28));
    FactoryProvider boundCacheReader = new FactoryProvider(boundCache, (byte) 5);
    ContextFactory registryContext = new ContextFactory(setRegistry, (byte) 2);
    FactoryProvider queueReader = new FactoryProvider(queue, (byte) 15);
    // routedCookies feeds only signalGraph.
    LazyProvider routedCookies = LazyProvider.of(new PairFactory(routingSignal, cookies, (byte) 21));
    LazyProvider device = appComponent.deviceProvider;
    LazyProvider format = appComponent.formatProvider;
    AssemblyFactory deviceAssembly = new AssemblyFactory(device, dataStore, appToken, format);
    LazyProvider signalExecutor = appComponent.executorProvider;
    // From here to the signal list, most signal entries pair a source node with signalExecutor and
    // their own selector. The BridgeFactory entries instead combine an appComponent factory, its
    // provider, shared and signalExecutor.
    SignalFactory deviceAssemblySignal = new SignalFactory(deviceAssembly, signalExecutor, (byte) 0);
    InitTokenFactory packageInfoFactory = new InitTokenFactory(appToken, (byte) 26);
    SignalFactory packageSignal = new SignalFactory(packageInfoFactory, signalExecutor, (byte) 10);
    LazyProvider request = appComponent.requestProvider;
    LazyProvider sessionSource = appComponent.sessionProvider;
    LazyProvider endpoint = appComponent.endpointProvider;
    LookupFactory requestLookup = new LookupFactory(request, sessionSource, endpoint, (byte) 2);
    SignalFactory requestSignal = new SignalFactory(requestLookup, signalExecutor, (byte) 1);
    InitTokenFactory displayInfoFactory = new InitTokenFactory(appToken, (byte) 24);
    SignalFactory displaySignal = new SignalFactory(displayInfoFactory, signalExecutor, (byte) 5);
    ComponentFactory clientComponentFactory = appComponent.clientFactory;
    LazyProvider client = appComponent.clientProvider;
    LazyProvider shared = appComponent.sharedProvider;
    ClientFactory clientSignal = new ClientFactory(clientComponentFactory, client, shared, (byte) 1);
    InitTokenFactory bannerFactory = appComponent.bannerFactory;
    LazyProvider banner = appComponent.bannerProvider;
    BridgeFactory bannerSignal =
        new BridgeFactory(bannerFactory, banner, shared, signalExecutor, (byte) 17);
    CollectorFactory interstitialFactory = appComponent.interstitialFactory;
    LazyProvider interstitial = appComponent.interstitialProvider;
    BridgeFactory interstitialSignal =
        new BridgeFactory(interstitialFactory, interstitial, shared, signalExecutor, (byte) 19);
    PairFactory deviceSignal = new PairFactory(device, signalExecutor, (byte) 27);
    InitTokenFactory rewardedFactory = appComponent.rewardedFactory;
    LazyProvider rewarded = appComponent.rewardedProvider;
    BridgeFactory rewardedSignal =
        new BridgeFactory(rewardedFactory, rewarded, shared, signalExecutor, (byte) 20);
    LazyProvider screen = appComponent.screenProvider;
    PairFactory screenSignal = new PairFactory(screen, signalExecutor, (byte) 26);
    LazyProvider locale = appComponent.localeProvider;
    LookupFactory localeSignal = new LookupFactory(locale, shared, signalExecutor, (byte) 3);
    LazyProvider queueSource = appComponent.queueProvider;
    FactoryProvider queueSourceEntry = new FactoryProvider(queueSource, (byte) 29);
    SignalFactory queueSignal = new SignalFactory(queueSourceEntry, signalExecutor, (byte) 11);
    LinkFactory linkToken = new LinkFactory(link, appToken, (byte) 7);
    SignalFactory linkSignal = new SignalFactory(linkToken, signalExecutor, (byte) 13);
    // signalExecutor appears twice in the signal set: executorSource (26) through add and
    // executorSet (25) through addAll.
    FactoryProvider executorSource = new FactoryProvider(signalExecutor, (byte) 26);
    FactoryProvider browserSource = new FactoryProvider(browser, (byte) 28);
    SignalFactory browserSignal = new SignalFactory(browserSource, signalExecutor, (byte) 9);
    FactoryProvider nativeFactory = appComponent.nativeFactory;
    LazyProvider nativeAds = appComponent.nativeProvider;
    BridgeFactory nativeSignal =
        new BridgeFactory(nativeFactory, nativeAds, shared, signalExecutor, (byte) 15);
    InitTokenFactory audioInfoFactory = new InitTokenFactory(appToken, (byte) 27);
    SignalFactory audioSignal = new SignalFactory(audioInfoFactory, signalExecutor, (byte) 14);
    // processRegistryModule also goes through ofNullable; it reaches the graph only through
    // processSignal.
    InstanceProvider processInstance = InstanceProvider.ofNullable(processRegistryModule);
    SourceFactory processSource = new SourceFactory(processInstance, (byte) 1);
    SignalFactory processSignal = new SignalFactory(processSource, signalExecutor, (byte) 3);
    LazyProvider attribution = appComponent.attributionProvider;
    CompositeFactory attributionComposite =
        new CompositeFactory(attribution, dataStore, coreDefaults, (byte) 18);
    SignalFactory attributionSignal =
        new SignalFactory(attributionComposite, signalExecutor, (byte) 4);
    FactoryProvider executorSet = new FactoryProvider(signalExecutor, (byte) 25);
    FactoryProvider inspectorReader = new FactoryProvider(inspectorSource, (byte) 27);
    SignalFactory inspectorSignal = new SignalFactory(inspectorReader, signalExecutor, (byte) 8);
    ExecutorBoundFactory dataStoreBinding = new ExecutorBoundFactory(dataStore, (byte) 4);
    SignalFactory dataStoreSignal = new SignalFactory(dataStoreBinding, signalExecutor, (byte) 7);
    LazyProvider version = appComponent.versionProvider;
    // DispatchFactory takes no selector; versionSignal joins it with signalExecutor using selector
    // 29.
    DispatchFactory versionDispatch = new DispatchFactory(dataStore, version);
    JoinFactory versionSignal = new JoinFactory(versionDispatch, signalExecutor, (byte) 29);
    InitTokenFactory appOpenFactory = appComponent.appOpenFactory;
    LazyProvider appOpen = appComponent.appOpenProvider;
    ProbeFactory appOpenSignal = new ProbeFactory(appOpenFactory, appOpen, shared, (byte) 1);
    InitToken workerSource = appComponent.workerToken;
    CollectorFactory workerCollector = new CollectorFactory(appToken, dataStore, workerSource, (byte) 0);
    SignalFactory workerSignal = new SignalFactory(workerCollector, signalExecutor, (byte) 12);
    WorkerFactory rewardedInterstitialFactory = appComponent.rewardedInterstitialFactory;
    LazyProvider rewardedInterstitial = appComponent.rewardedInterstitialProvider;
    BridgeFactory rewardedInterstitialSignal = new BridgeFactory(rewardedInterstitialFactory,
        rewardedInterstitial, shared, signalExecutor, (byte) 16);
    InitTokenFactory memoryInfoFactory = new InitTokenFactory(appToken, (byte) 25);
    SignalFactory memorySignal = new SignalFactory(memoryInfoFactory, signalExecutor, (byte) 6);
    LinkFactory videoFactory = appComponent.videoFactory;
    LazyProvider video = appComponent.videoProvider;
    BridgeFactory videoSignal =
        new BridgeFactory(videoFactory, video, shared, signalExecutor, (byte) 18);
    InitTokenFactory localeInfoFactory = new InitTokenFactory(appToken, (byte) 21);
    SignalFactory localeInfoSignal = new SignalFactory(localeInfoFactory, signalExecutor, (byte) 2);
    LazyProvider jobs = appComponent.jobProvider;
    CompositeFactory jobSignal = new CompositeFactory(dataStore, jobs, appPreferences, (byte) 29);
    // The only use of registryModule.
    AdapterFactory pluginAdapter = new AdapterFactory(registryModule, (byte) 4);
    // Must be assigned before configAdapter and componentConfig read it.
    this.configFactory = new ConfigFactory(configModule, (byte) 2);
    AdapterFactory configAdapter = new AdapterFactory(this.configFactory, (byte) 14);
    ConfigFactory componentConfig = this.configFactory;
    // Sized (1, 1): configAdapter is added with addAll and coreDefaults with add.
    ImmutableListBuilder configSetBuilder = ImmutableList.builder(1, 1);
    configSetBuilder.addAll(configAdapter);
    configSetBuilder.add(coreDefaults);
    this.configSet = configSetBuilder.build();
    CompositeFactory pluginSignal =
        new CompositeFactory(pluginAdapter, cookies, this.configSet, (byte) 28);
    // binderValue is shared by configurationSignal and rendererConfig.
    ValueFactory binderValue = new ValueFactory(binder, (byte) 25);
    InitToken contextSource = appComponent.contextToken;
    LazyProvider userAgent = appComponent.userAgentProvider;
    LazyProvider buffer = appComponent.bufferProvider;
    LazyProvider store = appComponent.storeProvider;
    // Nine inputs; rendererConfig builds the same type from a different nine.
    ConfigurationFactory configurationSignal = new ConfigurationFactory(contextSource, binderValue,
        userAgent, binder, tokenSignal, dataStore, coordinator, buffer, store);
    QueueFactory storeQueue = new QueueFactory(appInfo, dataStore, store, (byte) 1);
    SourceFactory configSetSource = new SourceFactory(this.configSet, (byte) 0);
    ExecutorProvider baseExecutor = new ExecutorProvider(applicationContext, (byte) 0);
    AdapterFactory executorAdapter = new AdapterFactory(baseExecutor, (byte) 25);
    SourceFactory zoneSourceFactory = new SourceFactory(zoneInstance, (byte) 2);
    JoinFactory settingsJoin = new JoinFactory(dataStore, settingsSource, (byte) 28);
    LazyProvider configStoreSource = appComponent.configStore;
    LazyProvider storeAssembly =
        LazyProvider.of(new AssemblyFactory(configStoreSource, contextSource, dataStore, store));
    LazyProvider assemblyExecutor = appComponent.executorProvider;
    PairFactory assemblySignal = new PairFactory(storeAssembly, assemblyExecutor, (byte) 23);
    LazyProvider requestSource = appComponent.requestProvider;
    LazyProvider requestCache = LazyProvider.of(new FactoryProvider(requestSource, (byte) 22));
    LazyProvider tasks = appComponent.taskProvider;
    LazyProvider views = appComponent.viewProvider;
    // Same CoreDefaults.INSTANCE as coreDefaults.
    ConstantProvider coordinatorDefaults = CoreDefaults.INSTANCE;
    CoordinatorFactory requestCoordinator = new CoordinatorFactory(assemblyExecutor,
        coordinatorDefaults, tasks, cookies, dataStore, requestCache, requestSource, views);
    StoreFactory stateStore = new StoreFactory(state, (byte) 0);
    ComponentFactory formatComponent =
        new ComponentFactory(contextSource, format, assemblyExecutor, (byte) 2);
    SettingsFactory preferenceSource = appComponent.preferenceFactory;
    InitToken backgroundToken = appComponent.workerToken;
    RequestFactory topicsRequest = new RequestFactory(preferenceSource, contextSource,
        assemblyExecutor, topicsToken, dataStore, backgroundToken, (byte) 10);
    // Sized (41, 2) to match the forty-one add calls and the two addAll calls, for executorSet and
    // memorySignal.
    ImmutableListBuilder signalSetBuilder = ImmutableList.builder(41, 2);
    signalSetBuilder.add(deviceAssemblySignal);
    signalSetBuilder.add(packageSignal);
    signalSetBuilder.add(requestSignal);
    signalSetBuilder.add(displaySignal);
    signalSetBuilder.add(clientSignal);
    signalSetBuilder.add(bannerSignal);
    signalSetBuilder.add(interstitialSignal);
    signalSetBuilder.add(deviceSignal);
    signalSetBuilder.add(rewardedSignal);
    signalSetBuilder.add(screenSignal);
    signalSetBuilder.add(localeSignal);
    signalSetBuilder.add(queueSignal);
    signalSetBuilder.add(linkSignal);
    signalSetBuilder.add(executorSource);
    signalSetBuilder.add(browserSignal);
    signalSetBuilder.add(nativeSignal);
    signalSetBuilder.add(audioSignal);
    signalSetBuilder.add(processSignal);
    signalSetBuilder.add(attributionSignal);
    signalSetBuilder.addAll(executorSet);
    signalSetBuilder.add(inspectorSignal);
    signalSetBuilder.add(dataStoreSignal);
    signalSetBuilder.add(versionSignal);
    signalSetBuilder.add(appOpenSignal);
    signalSetBuilder.add(workerSignal);
    signalSetBuilder.add(rewardedInterstitialSignal);
    signalSetBuilder.addAll(memorySignal);
    signalSetBuilder.add(videoSignal);
    signalSetBuilder.add(localeInfoSignal);
    signalSetBuilder.add(jobSignal);
    signalSetBuilder.add(pluginSignal);
    signalSetBuilder.add(configurationSignal);
    signalSetBuilder.add(storeQueue);
    signalSetBuilder.add(configSetSource);
    signalSetBuilder.add(executorAdapter);
    signalSetBuilder.add(zoneSourceFactory);
    signalSetBuilder.add(settingsJoin);
    signalSetBuilder.add(assemblySignal);
    // appComponent.extraSignal goes into the set as given, without a local wrapper.
    signalSetBuilder.add(appComponent.extraSignal);
    signalSetBuilder.add(requestCoordinator);
    signalSetBuilder.add(stateStore);
    signalSetBuilder.add(formatComponent);
    signalSetBuilder.add(topicsRequest);
    ImmutableList signalSet = signalSetBuilder.build();
    // Bundles the signal set with appToken and config (selector 2); only signalGraph consumes it.
    CollectorFactory signalCollector = new CollectorFactory(appToken, signalSet, config, (byte) 2);
    LazyProvider bufferSource = appComponent.bufferProvider;
    // bufferBridge combines appInfo, the buffer provider, dataStore and state. Both bufferValue
    // and the bufferDefaults field read it.
    LazyProvider bufferBridge =
        LazyProvider.of(new BridgeFactory(appInfo, bufferSource, dataStore, state, (byte) 5));
    LazyProvider bufferValue = LazyProvider.of(new ValueFactory(bufferBridge, (byte) 0));
    // Sized (0, 1) for the single addAll of bufferValue.
    ImmutableListBuilder bufferSetBuilder = ImmutableList.builder(0, 1);
    bufferSetBuilder.addAll(bufferValue);
    ImmutableList bufferSet = bufferSetBuilder.build();
    LazyProvider bufferSetProvider = LazyProvider.of(new SetFactory(bufferSet, (byte) 16));
    InitToken graphToken = appComponent.workerToken;
    LazyProvider ids = appComponent.idProvider;
    LazyProvider graphJobs = appComponent.jobProvider;
    SettingsFactory graphPreferences = appComponent.preferenceFactory;
    // Eleven inputs, including routingSignal, signalCollector and the buffer set. graphRouter and
    // requestGraph both take this same node.
    GraphFactory signalGraph = new GraphFactory(routingSignal, graphToken, ids, tokenFactory,
        graphJobs, routedCookies, graphPreferences, asyncDefaults, signalCollector, dataStore,
        bufferSetProvider);
    RouterFactory graphRouter = new RouterFactory(appToken, signalGraph, eventDefaults,
        environmentJoin, graphPreferences, (byte) 7);
    // graphJoin is wrapped twice: graphCache (20) in the hub set and the routerCache field (21).
    LazyProvider graphJoin = LazyProvider.of(new JoinFactory(graphRouter, graphPreferences, (byte) 25));
    LazyProvider graphCache = LazyProvider.of(new FactoryProvider(graphJoin, (byte) 20));
    // Sized (5, 2): boundCacheReader and registryContext are addAll calls, the rest are add calls.
    ImmutableListBuilder hubSetBuilder = ImmutableList.builder(5, 2);
    hubSetBuilder.add(tokenStore);
    hubSetBuilder.add(zoneRouterMonitor);
    hubSetBuilder.add(timedCoordinatorMonitor);
    hubSetBuilder.addAll(boundCacheReader);
    hubSetBuilder.addAll(registryContext);
    hubSetBuilder.add(queueReader);
    hubSetBuilder.add(graphCache);
    ImmutableList hubSet = hubSetBuilder.build();
    // Assigned before hub reads it for manager.
    this.signalHub = LazyProvider.of(new JoinFactory(setRegistry, hubSet, (byte) 11));
    ExecutorProvider rendererExecutor = new ExecutorProvider(applicationContext, (byte) 2);
    LazyProvider queueDefaults = LazyProvider.of(QueueDefaults.INSTANCE);
    LazyProvider hub = this.signalHub;
    InitToken rendererToken = appComponent.workerToken;
    LazyProvider rendererUserAgent = appComponent.userAgentProvider;
    InitToken rendererContext = appComponent.contextToken;
    LazyProvider rendererAppInfo = appComponent.appInfoProvider;
    LazyProvider rendererConfigStore = appComponent.configStore;
    this.rendererConfig = LazyProvider.of(new ConfigurationFactory(rendererRouter, rendererToken,
        binderValue, rendererUserAgent, rendererContext, rendererExecutor, queueDefaults,
        rendererAppInfo, rendererConfigStore));
    ConfigFactory configVariant = new ConfigFactory(configModule, (byte) 1);
    ExecutorProvider recursiveExecutor = new ExecutorProvider(applicationContext, (byte) 4);
    ContextFactory recursiveContext = new ContextFactory(setRegistry, (byte) 14);
    InstanceProvider recursiveInstance = appComponent.appInstance;
    RequestFactory recursiveRenderer = new RequestFactory(recursiveInstance, configVariant,
        recursiveExecutor, recursiveContext, rendererRouter, sessions, (byte) 7);
    // Sized for its single put.
    ImmutableMapBuilder recursiveBuilder = ImmutableMap.builder(1);
    recursiveBuilder.put("RecursiveRendererNative", recursiveRenderer);
    ImmutableMap recursiveRenderers = recursiveBuilder.build();
    // Wraps the component while its constructor is still running; the fields assigned after this
    // point are not yet set when the wrapper is created. thirdPartySource, rtbSource and
    // firstPartyRenderer receive it.
    InstanceProvider componentInstance = InstanceProvider.of(this);
    LazyProvider components = appComponent.componentProvider;
    ThirdPartyFactory thirdPartySource =
        new ThirdPartyFactory(cookies, componentInstance, components, (byte) 1);
    LazyProvider rendererConfigSource = appComponent.rendererConfigProvider;
    LazyProvider rendererOptions = appComponent.rendererOptionsProvider;
    // Both bridge renderers share routingSignal, rendererConfigSource and selector 13. They differ
    // in their third input (rendererOptions versus requestPair) and their source node.
    BridgeFactory thirdPartyRenderer = new BridgeFactory(routingSignal, rendererConfigSource,
        rendererOptions, thirdPartySource, (byte) 13);
    PairFactory requestPair = new PairFactory(requestCache, request, (byte) 22);
    RtbFactory rtbSource = new RtbFactory(cookies, componentInstance, workerSource);
    BridgeFactory rtbRenderer =
        new BridgeFactory(routingSignal, rendererConfigSource, requestPair, rtbSource, (byte) 13);
    ImmutableMapBuilder bridgeBuilder = ImmutableMap.builder(2);
    // The bridge and first-party tables use putProvider, whereas the recursive table uses put.
    bridgeBuilder.putProvider("ThirdPartyRenderer", thirdPartyRenderer);
    bridgeBuilder.putProvider("RtbRendererNative", rtbRenderer);
    ImmutableMap bridgeRenderers = bridgeBuilder.build();
    SingleProvider tokenOnce = SingleProviders.of(new InitTokenFactory(appToken, (byte) 7));
    // appInfoOnce joins the single token provider with appInfo (selector 15); it feeds only
    // firstPartyLoader.
    SingleProvider appInfoOnce = SingleProviders.of(new JoinFactory(tokenOnce, appInfo, (byte) 15));
    LazyProvider clientExecutor = appComponent.executorProvider;
    this.clientComponent =
        LazyProvider.of(new ComponentFactory(appToken, clientExecutor, config, (byte) 0));
    LookupFactory loaderLookup = appComponent.loaderFactory;
    AdapterFactory loaderLookupAdapter = new AdapterFactory(loaderLookup, (byte) 12);
    LazyProvider graphConfigStore = appComponent.configStore;
    InitToken graphWorker = appComponent.workerToken;
    AdapterFactory appLoader = appComponent.loaderAdapter;
    LazyProvider policy = appComponent.policyProvider;
    LazyProvider quota = appComponent.quotaProvider;
    LazyProvider graphMetadata = appComponent.metadataProvider;
    LazyProvider notifier = appComponent.notifierProvider;
    this.graphProvider = LazyProvider.of(new GraphFactory(cookies, graphConfigStore,
        this.clientComponent, graphWorker, appLoader, router, loaderLookupAdapter, policy, quota,
        graphMetadata, notifier, (byte) 5));
    LazyProvider analyticsDefaults = LazyProvider.of(AnalyticsDefaults.INSTANCE);
    LazyProvider graphComponents = appComponent.componentProvider;
    LazyProvider graphOptions = appComponent.optionsProvider;
    LazyProvider monitor = appComponent.monitorProvider;
    LazyProvider graphQueue = appComponent.queueProvider;
    SingleProvider report = appComponent.reportProvider;
    // Takes graphProvider as one of its inputs, so graphProvider is assigned first.
    LazyProvider firstPartyGraph = LazyProvider.of(new GraphFactory(dataStore, graphComponents,
        this.graphProvider, cookies, graphMetadata, graphOptions, monitor, analyticsDefaults,
        coordinator, graphQueue, report));
    // Receives graphProvider both directly and through firstPartyGraph, along with nineteen inputs
    // in all.
    LoaderFactory firstPartyLoader = new LoaderFactory(cookies, appInfoOnce, graphConfigStore,
        graphWorker, appLoader, router, dataStore, firstPartyGraph, this.graphProvider,
        clientExecutor, graphMetadata, graphOptions, monitor, analyticsDefaults, policy, quota,
        coordinator, graphQueue, report);
    JoinFactory loaderJoin = new JoinFactory(firstPartyLoader, coordinator, (byte) 16);
    // The loader enters the composite twice: directly, and through loaderJoin with coordinator.
    CompositeFactory loaderComposite =
        new CompositeFactory(firstPartyLoader, loaderJoin, coordinator, (byte) 10);
    LazyProvider script = appComponent.scriptProvider;
    RendererFactory firstPartyRenderer = new RendererFactory(componentInstance, loaderComposite,
        script, analyticsDefaults, coordinator, graphWorker, cookies);
    ImmutableMapBuilder firstPartyBuilder = ImmutableMap.builder(1);
    firstPartyBuilder.putProvider("FirstPartyRenderer", firstPartyRenderer);
    ImmutableMap firstPartyRenderers = firstPartyBuilder.build();
    InstanceProvider rendererInstance = appComponent.appInstance;
    LookupFactory rendererLoader = appComponent.loaderFactory;
    LazyProvider rendererConfigSnapshot = this.rendererConfig;
    LazyProvider rendererRequest = LazyProvider.of(new RequestFactory(rendererInstance,
        recursiveExecutor, recursiveContext, configVariant, rendererLoader, rendererRouter));
    // Merges the recursive, bridge and first-party renderer tables with rendererRequest and
    // componentConfig. managerRequest and manager both read this one router.
    LazyProvider rendererRouting = LazyProvider.of(new RouterFactory(recursiveRenderers,
        bridgeRenderers, firstPartyRenderers, rendererRequest, componentConfig));
    InitToken managerToken = appComponent.contextToken;
    LazyProvider managerExecutor = appComponent.executorProvider;
    RequestFactory managerRequest = new RequestFactory(managerToken, config, managerExecutor,
        rendererRouting, rendererRouter, rendererConfigSnapshot);
    LazyProvider managerOptions = appComponent.optionsProvider;
    // manager gathers routing, renderer, hub, session and config nodes; only requestGraph consumes
    // it.
    ManagerFactory manager = new ManagerFactory(managerToken, routingSignal, rendererRouter, hub,
        rendererConfigSnapshot, managerOptions, rendererRouting, managerExecutor, sessions, config,
        managerRequest, coordinator);
    SettingsFactory binderSetting = new SettingsFactory(binder, (byte) 28);
    LazyProvider zoneCache = LazyProvider.of(new WrappedFactory(zoneRouter, (byte) 24));
    // Sized (2, 0) for binderSetting and zoneCache.
    ImmutableListBuilder binderSetBuilder = ImmutableList.builder(2, 0);
    binderSetBuilder.add(binderSetting);
    binderSetBuilder.add(zoneCache);
    ImmutableList binderSet = binderSetBuilder.build();
    LazyProvider binderSetProvider = LazyProvider.of(new SetFactory(binderSet, (byte) 15));
    // Built from an explicit null, so requestGraph always receives this wrapper in its
    // emptyInstance slot.
    InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
    InitToken networkToken = appComponent.contextToken;
    InitTokenFactory networkTokenFactory = new InitTokenFactory(networkToken, (byte) 15);
    LinkFactory zoneLinkSource = appComponent.zoneLink;
    AdapterFactory zoneLinkAdapter = new AdapterFactory(zoneLinkSource, (byte) 23);
    ConnectionSource connection = appComponent.connectionSource;
    LazyProvider access = appComponent.accessProvider;
    LazyProvider networkStorage = appComponent.storageProvider;
    LazyProvider web = appComponent.webProvider;
    // networkRequest is shared by networkJoin and cookieJoin.
    RequestFactory networkRequest = new RequestFactory(networkToken, connection, zoneLinkAdapter,
        access, networkStorage, web, (byte) 5);
    JoinFactory networkJoin = new JoinFactory(networkTokenFactory, networkRequest, (byte) 23);
    FactoryProvider cookieCache = new FactoryProvider(cookies, (byte) 19);
    JoinFactory cookieJoin = new JoinFactory(cookieCache, networkRequest, (byte) 21);
    LazyProvider networkExecutor = appComponent.executorProvider;
    RequestFactory network = new RequestFactory(networkToken, dataStore, cookieJoin,
        networkExecutor, eventDefaults, config, (byte) 4);
    LinkedHashMap networkMap = Maps.newLinkedHashMap(1);
    networkMap.put("Network", network);
    // Holds a single "Network" entry; networkEntries joins it with the same entrySetFactory that
    // pipeline uses.
    ProviderMap networkProviders = new ProviderMap(networkMap);
    JoinFactory networkEntries = new JoinFactory(networkProviders, entrySetFactory, (byte) 22);
    // Written without `this.`, which still assigns the final field; every node it takes already
    // exists at this point.
    requestGraph = LazyProvider.of(new GraphFactory(pipeline, dataStore, routingSignal,
        commandJoin, manager, binderSetProvider, emptyInstance, networkJoin, signalGraph,
        networkEntries, sessions));
    // The remaining assignments read only locals built above, never another field from this block,
    // so none depends on another's assignment.
    this.cacheReader = new FactoryProvider(boundCache, (byte) 6);
    this.defaultFactory = new SimpleFactory((byte) 20);
    binderSettings = new SettingsFactory(binder, (byte) 24);
    this.cacheWriter = new FactoryProvider(boundCache, (byte) 4);
    this.registryReader = new ContextFactory(setRegistry, (byte) 5);
    this.workExecutor = new ExecutorProvider(applicationContext, (byte) 1);
    this.registryWriter = new ContextFactory(setRegistry, (byte) 10);
    this.binderOptions = new SettingsFactory(binder, (byte) 23);
    this.zoneMonitor = LazyProvider.of(new WrappedFactory(zoneRouter, (byte) 21));
    this.cacheCleaner = new FactoryProvider(boundCache, (byte) 10);
    registryObserver = new ContextFactory(setRegistry, (byte) 1);
    binderPreferences = new SettingsFactory(binder, (byte) 25);
    zoneReporter = LazyProvider.of(new WrappedFactory(zoneRouter, (byte) 23));
    cacheMonitor = new FactoryProvider(boundCache, (byte) 11);
    registryListener = new ContextFactory(setRegistry, (byte) 4);
    fallbackFactory = new SimpleFactory((byte) 24);
    emptyFactory = new SimpleFactory((byte) 26);
    registryScanner = new ContextFactory(setRegistry, (byte) 13);
    binderDefaults = LazyProvider.of(new SettingsFactory(binder, (byte) 26));
    bufferDefaults = LazyProvider.of(new SettingsFactory(bufferBridge, (byte) 29));
    zoneTracker = LazyProvider.of(new WrappedFactory(zoneRouter, (byte) 25));
    coordinatorTracker = LazyProvider.of(new WrappedFactory(timedCoordinator, (byte) 29));
    // Pairs moduleConfig with boundCache and takes no selector.
    cacheConfig = new FactoryProvider(moduleConfig, boundCache);
    registryNotifier = new ContextFactory(setRegistry, (byte) 6);
    // The only SimpleFactory built from setRegistry instead of a selector byte.
    registryFactory = new SimpleFactory(setRegistry);
    metadataCache = LazyProvider.of(new FactoryProvider(linkedMetadata, (byte) 16));
    routerCache = LazyProvider.of(new FactoryProvider(graphJoin, (byte) 21));
    FactoryProvider cacheSetEntry = new FactoryProvider(boundCache, (byte) 9);
    ContextFactory registrySetEntry = new ContextFactory(setRegistry, (byte) 12);
    // Sized (0, 2) for the two addAll contributions.
    ImmutableListBuilder cacheSetBuilder = ImmutableList.builder(0, 2);
    cacheSetBuilder.addAll(cacheSetEntry);
    cacheSetBuilder.addAll(registrySetEntry);
    ImmutableList cacheSet = cacheSetBuilder.build();
    cacheSetProvider = LazyProvider.of(new SetFactory(cacheSet, (byte) 14));
    registryLoader = new ContextFactory(setRegistry, (byte) 0);
    staticFactory = new SimpleFactory((byte) 27);
    registryUpdater = new ContextFactory(setRegistry, (byte) 3);
    registryValidator = new ContextFactory(setRegistry, (byte) 15);
    registryWatcher = new ContextFactory(setRegistry, (byte) 7);
    queueCache = new FactoryProvider(queue, (byte) 13);
    constantFactory = new SimpleFactory((byte) 25);
    ContextFactory registryItem = new ContextFactory(setRegistry, (byte) 8);
    // Sized (0, 1) for the single addAll of registryItem.
    ImmutableListBuilder registrySetBuilder = ImmutableList.builder(0, 1);
    registrySetBuilder.addAll(registryItem);
    ImmutableList registrySet = registrySetBuilder.build();
    registrySetProvider = LazyProvider.of(new SetFactory(registrySet, (byte) 7));
    this.baseFactory = new SimpleFactory((byte) 22);
  }
}
