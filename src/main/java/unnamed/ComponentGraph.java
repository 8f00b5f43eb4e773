/*
 * Builds a web of factory objects, once, inside the constructor, and exposes a chosen subset as
 * public final fields. The inputs are the component's bindings, the constructor arguments and
 * earlier factories. Later factories take earlier ones as inputs, so the order of statements
 * matters: a factory can only receive an object that already exists. Factories are gathered
 * through builders into sets and string-keyed maps, and these feed the large aggregates that end
 * in rendererProvider. The accessors read back from that state: getRenderer calls d() on
 * rendererProvider, getBridge returns the context's bridge after passing it to fu2.p, and
 * getConfig returns the scope's callback holder.
 */
package unnamed;

import java.util.LinkedHashMap;

/** Wires together and holds the providers of this component. */
public final class ComponentGraph implements ServiceAccessor {
    /**
     * Refers to this same instance; field initializers run before the constructor body, so it is
     * set before any factory below is built.
     */
    public final ComponentGraph self = this;
    public final AppComponent component;
    public final ApplicationContext context;
    public final SetRegistry scope;
    /**
     * Built from the context with code 3; it is the first factory made because clockSource,
     * sessionHolder and the many cacheRef users below all take it.
     */
    public final ExecutorProvider cacheHolder;
    /**
     * Built on cacheHolder with code 1; requestFactory uses code 0 on the same input, and so do
     * the local cacheCase4 with code 4 and sessionHolder with code 2.
     */
    public final ExecutorBoundProvider clockSource;
    /**
     * Wraps, through zr3.a, an adapter over component.pageSource with code 8; many later factories
     * receive it as pageLoaderRef.
     */
    public final zr3 pageLoader;
    public final zr3 sessionHolder;
    public final ExecutorBoundProvider requestFactory;
    public final zr3 viewModelProvider;
    public final zr3 dataSourceProvider;
    public final zr3 storageProvider;
    public final zr3 networkProvider;
    /**
     * Holds the set built from one b call with clockSource; it is assigned late in the
     * constructor, after the parameter of the same name has been used.
     */
    public final fs3 rendererRegistry;
    public final zr3 eventSink;
    public final zr3 defaultsProvider;
    public final zr3 compositeProvider;
    public final zr3 sourceScopedProvider;
    public final zr3 rendererProvider;
    /**
     * The fields from here on are filled at the end of the constructor. Many share one input and
     * differ only in the byte code passed with it: sharedCase4, sharedCase6, sharedCase10 and
     * sharedCase11 all wrap ds1Provider2, for example, so only that byte tells them apart.
     */
    public final FactoryProvider sharedCase6;
    public final ConstantFactory constantCase20;
    public final ValueFactory valueCase24;
    public final FactoryProvider sharedCase4;
    public final ContextFactory scopeCase5;
    /**
     * Wraps CompatUtils.timestampDefaults with code 19 rather than any binding of the component.
     */
    public final DeferredBindingFactory timestampFactory;
    public final ExecutorProvider executorCase1;
    public final ContextFactory scopeCase10;
    public final ValueFactory valueCase25;
    public final zr3 deferredCase23;
    public final FactoryProvider sharedCase11;
    public final ContextFactory scopeCase4;
    public final ConstantFactory constantCase22;
    public final ValueFactory valueCase23;
    public final zr3 deferredCase21;
    public final FactoryProvider sharedCase10;
    public final ContextFactory scopeCase1;
    public final ConstantFactory constantCase24;
    public final ConstantFactory constantCase26;
    public final ContextFactory scopeCase13;
    public final zr3 valueCase26;
    public final zr3 backgroundValue;
    public final zr3 deferredCase25;
    public final zr3 sourceDeferredCase29;
    /**
     * The only field built from the config constructor argument; it is made without a byte code.
     */
    public final FactoryProvider configBoundShared;
    public final ContextFactory scopeCase6;
    /**
     * Built from scope itself, unlike the other ConstantFactory fields, which receive only a byte
     * code.
     */
    public final ConstantFactory scopeConstant;
    public final zr3 dataSourceCase16;
    public final zr3 fallbackCase21;
    /**
     * Backed by a set built with two e calls and no b calls.
     */
    public final zr3 scopeSetProvider;
    public final ContextFactory scopeCase0;
    public final ConstantFactory constantCase27;
    public final ContextFactory scopeCase3;
    /**
     * Backed by a set holding one e entry, the ContextFactory over scope with code 8.
     */
    public final zr3 scopeSingleSetProvider;
    public final ConstantFactory constantCase25;
    public final ConstantFactory constantCase23;

    /**
     * The config argument is read only for configBoundShared and rendererConfig only for
     * configFactory. eventBinder and the rendererRegistry parameter are each wrapped once through
     * bs3.b. Inside this constructor the simple name rendererRegistry refers to the parameter,
     * which shadows the field of that name.
     */
    public ComponentGraph(
            AppComponent component,
            ModuleConfig config,
            SetRegistry scope,
            ApplicationContext context,
            RendererConfig rendererConfig,
            EventSource eventBinder,
            PendingRegistry rendererRegistry) {
        this.component = component;
        this.context = context;
        this.scope = scope;
        // Across the constructor each ExecutorProvider built from context gets its own code: 0 for
        // contextCase0, 1 for executorCase1, 2 for contextCase2, 3 here and 4 for contextCase4.
        this.cacheHolder = new ExecutorProvider(context, (byte) 3);
        this.clockSource = new ExecutorBoundProvider(this.cacheHolder, (byte) 1);
        zr3 pageSource = component.pageSource;
        // pageSource is read into a local first because it is wrapped here and passed again to
        // mProvider.
        this.pageLoader = zr3.a(new SourceAdapterFactory(pageSource, (byte) 8));
        this.sessionHolder = zr3.a(new ExecutorBoundProvider(this.cacheHolder, (byte) 2));

        ComponentSource componentSource = component.componentSource;
        // These locals copy field references so the long argument lists below stay short; each
        // points to the same object as the field or binding it was read from.
        ExecutorProvider cacheRef = this.cacheHolder;
        zr3 storageLoader = component.storageLoader;
        ExecutorBoundProvider clockRef = this.clockSource;
        zr3 sessionRef = this.sessionHolder;
        ValueFactory valueSource = component.valueSource;
        zr3 buildConfig = component.buildConfig;
        zr3 dataSource = component.dataSource;
        zr3 pageLoaderRef = this.pageLoader;
        // mainProvider combines eight inputs. It is reused by kg1Provider, signalsPipeline,
        // entriesTriple, sourceComposite, firstPartyRenderer, coordinator and timeEntry's
        // neighbours, so it must be built before all of them.
        zr3 mainProvider = zr3.a(new WideCompositeFactory(componentSource, storageLoader, valueSource, cacheRef, sessionRef, clockRef, buildConfig, dataSource));

        zr3 clock = component.clock;
        // The clock chain runs clock to clockWrapper (code 3), then clockWrapper2 (code 8), then
        // clockValue (code 27). clockWrapper2 is later reused with codes 23 to 26 and 28, and by
        // clockAdapter and sourceComposite.
        zr3 clockWrapper = zr3.a(new TripleFactory(clock, valueSource, cacheRef, (byte) 3));
        zr3 clockWrapper2 = zr3.a(new LazyPairFactory(clock, clockWrapper, (byte) 8));
        ValueFactory clockValue = new ValueFactory(clockWrapper2, (byte) 27);

        // pageValue, source code 13, feeds dhProvider here and the assembly factory later.
        SourceBoundFactory pageValue = new SourceBoundFactory(componentSource, (byte) 13);
        // Assigned here rather than with the other fields because dhProvider on the next lines
        // takes it as an input.
        this.requestFactory = new ExecutorBoundProvider(cacheRef, (byte) 0);
        zr3 permissionValue = zr3.a(PermissionChecker.INSTANCE);
        ComponentSource auxiliarySource = component.auxiliarySource;
        // dhProvider combines five inputs. It feeds ds1Provider, stagePair and firstPartyInputs.
        zr3 dhProvider = zr3.a(new MultiSourceFactory(componentSource, pageValue, auxiliarySource, this.requestFactory, permissionValue));
        // binder wraps the eventBinder argument and is used twice: in ds1Provider and, with code
        // 2, as eventCase2 in the signals set.
        bs3 binder = bs3.b(eventBinder);
        zr3 ds1Provider = zr3.a(new InstancePairFactory(dhProvider, binder, (byte) 1));
        // ds1Provider is wrapped by DeferredBindingFactory six times in this constructor, with
        // codes 21 through 26; this one uses 26.
        zr3 h62Provider = zr3.a(new DeferredBindingFactory(ds1Provider, (byte) 26));

        ValueFactory settingsValue = component.settingsValue;
        zr3 layout = component.layoutBinding;
        zr3 inspectorState = component.inspectorState;
        // mProvider draws on seven inputs, including pageSource and inspectorState, and is reached
        // only through a22Provider.
        zr3 mProvider = zr3.a(new SourceConfigFactory(componentSource, cacheRef, auxiliarySource, settingsValue, layout, pageSource, inspectorState));
        zr3 a22Provider = zr3.a(new LazyBindingAdapter(mProvider, (byte) 22));
        zr3 eRef = component.eventBinding;
        // Same adapter type as a22Provider but over component.eventBinding with code 20 instead of
        // 22.
        zr3 a22Provider2 = zr3.a(new LazyBindingAdapter(eRef, (byte) 20));

        // kg1Provider is wrapped by DeferredBindingFactory with codes 27 here, 28 for the event
        // set and 29 for sourceDeferredCase29.
        zr3 kg1Provider = zr3.a(new SourceTripleFactory(mainProvider, storageLoader, componentSource, (byte) 1));
        zr3 h62Provider2 = zr3.a(new DeferredBindingFactory(kg1Provider, (byte) 27));
        zr3 c0Ref = component.sharedInput;
        bs3 sharedInstance = component.sharedInstance;
        // ds1Provider2 pairs sharedInput with sharedInstance. FactoryProviders over it use codes
        // 4, 5, 6, 8, 9, 10, 11 and 12, and configBoundShared wraps it as well.
        zr3 ds1Provider2 = zr3.a(new InstancePairFactory(c0Ref, sharedInstance, (byte) 2));
        FactoryProvider sharedCase8 = new FactoryProvider(ds1Provider2, (byte) 8);
        ContextFactory scopeCase11 = new ContextFactory(scope, (byte) 11);
        // The field is assigned before viewModelCase14 and the local alias viewModel read it;
        // viewModelCase15 later uses the same provider with code 15.
        this.viewModelProvider = zr3.a(new ExecutorTripleFactory(inspectorState, cacheRef, sessionRef, (byte) 0));
        FactoryProvider viewModelCase14 = new FactoryProvider(this.viewModelProvider, (byte) 14);
        zr3 viewModel = this.viewModelProvider;

        zr3 zRef = component.channelBinding;
        SourcePairFactory channelPair = new SourcePairFactory(componentSource, zRef, (byte) 5);
        zr3 r81Provider = zr3.a(new ForwardingFactory(channelPair, (byte) 22));
        zr3 mRef = component.mediaBinding;
        // Assigned here because pb2Provider, the dsRef alias and later dataSourceCase16 all read
        // it.
        this.dataSourceProvider = zr3.a(new SourcePairFactory(componentSource, mRef, (byte) 4));
        zr3 pb2Provider = zr3.a(new FactoryProvider(this.dataSourceProvider, (byte) 17));
        zr3 dsRef = this.dataSourceProvider;
        // Every set builder in this constructor passes fs3.a the number of b calls and then the
        // number of e calls that follow. Here that is 8 b and 2 e, counting the ten additions
        // below. Keep the two counts matching when adding or removing an entry.
        ni2 entrySetBuilder = fs3.a(8, 2);
        entrySetBuilder.b(clockValue);
        entrySetBuilder.b(h62Provider);
        entrySetBuilder.b(a22Provider);
        entrySetBuilder.b(a22Provider2);
        entrySetBuilder.b(h62Provider2);
        // The two e additions, sharedCase8 and scopeCase11, are the ones counted by the second
        // argument of fs3.a.
        entrySetBuilder.e(sharedCase8);
        entrySetBuilder.e(scopeCase11);
        entrySetBuilder.b(viewModelCase14);
        entrySetBuilder.b(r81Provider);
        entrySetBuilder.b(pb2Provider);
        fs3 entrySet = entrySetBuilder.h();
        // entrySetFactory, code 11, is consumed twice: by signalsPipeline and by networkRoutes
        // near the end.
        SetBackedFactory entrySetFactory = new SetBackedFactory(entrySet, (byte) 11);

        bs3 signalsInstance = component.sharedInstance;
        ComponentSource signalsSource = component.componentSource;
        ComponentSource signalsAuxiliary = component.auxiliarySource;
        zr3 signalsDispatch = component.dispatchBinding;
        zr3 signalsObserver = component.observerBinding;
        // signalsPipeline takes ten inputs and is used only as the first input of
        // rendererProvider.
        AggregateFactory signalsPipeline = new AggregateFactory(signalsInstance, signalsSource, signalsAuxiliary, cacheRef, clockRef, pageLoaderRef, mainProvider, signalsDispatch, signalsObserver, entrySetFactory);

        zr3 signalsDefaults = zr3.a(SignalsDefaults.INSTANCE);
        zr3 rendererDefaults = zr3.a(RendererDefaults.INSTANCE);
        // Maps in this constructor are created with ti2.t sized to the number of puts that follow,
        // here 2. Being a LinkedHashMap it keeps insertion order, SIGNALS before RENDERER.
        LinkedHashMap stageMap = ti2.t(2);
        stageMap.put(PipelineStage.SIGNALS, signalsDefaults);
        stageMap.put(PipelineStage.RENDERER, rendererDefaults);
        cs3 stageFactory = new cs3(stageMap);
        // Pairs dhProvider with the stage map (code 19). The result is forwarded with code 21 and
        // becomes the first e entry of the stage set.
        MixedPairFactory stagePair = new MixedPairFactory(dhProvider, stageFactory, (byte) 19);
        zr3 stageProvider = zr3.a(new ForwardingFactory(stagePair, (byte) 21));
        // Two b calls and no e calls follow, matching fs3.a(2, 0).
        ni2 defaultEntriesBuilder = fs3.a(2, 0);
        defaultEntriesBuilder.b(DefaultSetEntry.INSTANCE);
        defaultEntriesBuilder.b(ExtraSetEntry.INSTANCE);
        fs3 defaultEntries = defaultEntriesBuilder.h();
        zr3 entriesTriple = zr3.a(new TripleFactory(mainProvider, defaultEntries, clock, (byte) 13));
        zr3 entriesCase1 = zr3.a(new FactoryProvider(entriesTriple, (byte) 1));
        FactoryProvider sharedCase12 = new FactoryProvider(ds1Provider2, (byte) 12);
        // fallback is shared by fallbackPair, fallbackSource and networkRenderer.
        zr3 fallback = zr3.a(FallbackBinding.INSTANCE);
        ComponentSource componentSourceRef = component.componentSource;
        SourceBoundFactory sourceCase16 = new SourceBoundFactory(componentSourceRef, (byte) 16);
        zr3 environment = component.environmentBinding;
        // Pairs are nested outward: environmentPair (24) wraps sourceCase16 and environment,
        // settingsPair (26) adds settings, and fallbackPair (27) puts fallback in front.
        // environmentPair is also passed on its own to fallbackSource.
        MixedPairFactory environmentPair = new MixedPairFactory(sourceCase16, environment, (byte) 24);
        ValueFactory settings = component.settingsValue;
        MixedPairFactory settingsPair = new MixedPairFactory(environmentPair, settings, (byte) 26);
        MixedPairFactory fallbackPair = new MixedPairFactory(fallback, settingsPair, (byte) 27);
        zr3 fallbackProvider = zr3.a(new ForwardingFactory(fallbackPair, (byte) 24));
        // Two e and two b additions follow, matching fs3.a(2, 2).
        ni2 stageEntriesBuilder = fs3.a(2, 2);
        stageEntriesBuilder.e(stageProvider);
        stageEntriesBuilder.b(entriesCase1);
        stageEntriesBuilder.e(sharedCase12);
        stageEntriesBuilder.b(fallbackProvider);
        fs3 stageEntries = stageEntriesBuilder.h();
        SetBackedFactory stageEntriesFactory = new SetBackedFactory(stageEntries, (byte) 25);
        zr3 dispatch = component.dispatchBinding;
        // dispatchProvider is distinct from the local dispatch, which is the raw
        // component.dispatchBinding. It pairs that binding with the stage set and feeds
        // dispatchStorage, assembly, the third-party and RTB renderers, coordinator and
        // rendererProvider.
        zr3 dispatchProvider = zr3.a(new ScopedPairFactory(dispatch, stageEntriesFactory, (byte) 16));

        SourceBoundFactory npaSource = component.appMeasurementNpa;
        ForwardingFactory npaSetting = new ForwardingFactory(npaSource, (byte) 3);
        zr3 inspectorStateRef = component.inspectorState;
        ValueFactory inspectorServerData = new ValueFactory(inspectorStateRef, (byte) 8);
        zr3 deviceTierSource = component.dataSource;
        ValueFactory deviceTier = new ValueFactory(deviceTierSource, (byte) 9);
        // Three string-keyed setting entries, matching ti2.t(3). The three values come from the
        // NPA source, inspector state code 8 and data source code 9.
        LinkedHashMap settingsMap = ti2.t(3);
        settingsMap.put("setAppMeasurementNPA", npaSetting);
        settingsMap.put("setInspectorServerData", inspectorServerData);
        settingsMap.put("SetDeviceTier", deviceTier);
        cs3 settingsFactory = new cs3(settingsMap);
        // Assigned before cookieSetting on the next line reads it. The local alias storage later
        // also feeds timeEntry, the graph-bound factories, firstPartyInputs and storageCase19.
        this.storageProvider = zr3.a(new MixedPairFactory(context, componentSourceRef, (byte) 10));
        ValueFactory cookieSetting = new ValueFactory(this.storageProvider, (byte) 11);
        zr3 renderInBrowserSource = component.renderInBrowser;
        ValueFactory renderInBrowser = new ValueFactory(renderInBrowserSource, (byte) 10);
        // Of the four ValueDerivedFactory entries over settings, codes 0 to 3, only this one is
        // wrapped with zr3.a.
        zr3 contentUrlOptOut = zr3.a(new ValueDerivedFactory(settings, (byte) 0));
        ValueDerivedFactory contentVerticalOptOut = new ValueDerivedFactory(settings, (byte) 1);
        SourceBoundFactory measurementConsent = new SourceBoundFactory(componentSourceRef, (byte) 9);
        zr3 storage = this.storageProvider;
        ValueFactory inspectorGesture = new ValueFactory(inspectorStateRef, (byte) 7);
        ValueFactory testMode = new ValueFactory(inspectorStateRef, (byte) 12);
        // The only entry made through gs3.a, giving an es3 rather than a factory built with new.
        es3 privacyConsent = gs3.a(PrivacyConsentBinding.INSTANCE);
        SourceBoundFactory topicsSource = new SourceBoundFactory(componentSourceRef, (byte) 19);
        ForwardingFactory topicsApi = new ForwardingFactory(topicsSource, (byte) 2);
        ValueDerivedFactory inflightLimit = new ValueDerivedFactory(settings, (byte) 3);
        ValueDerivedFactory queueCapacity = new ValueDerivedFactory(settings, (byte) 2);
        // k92 is created with 11, and exactly eleven f calls follow.
        k92 settingsBuilder = new k92(11);
        settingsBuilder.f("setCookie", cookieSetting);
        settingsBuilder.f("setRenderInBrowser", renderInBrowser);
        settingsBuilder.f("contentUrlOptedOutSetting", contentUrlOptOut);
        settingsBuilder.f("contentVerticalOptedOutSetting", contentVerticalOptOut);
        settingsBuilder.f("setAppMeasurementConsentConfig", measurementConsent);
        settingsBuilder.f("setInspectorGesture", inspectorGesture);
        settingsBuilder.f("setTestMode", testMode);
        settingsBuilder.f("setPrivacyPreservingApiConsent", privacyConsent);
        settingsBuilder.f("invokeGetTopicsApiWithRecordObservation", topicsApi);
        settingsBuilder.f("setZenithTotalInflightAdLimit", inflightLimit);
        settingsBuilder.f("setZenithDefaultQueueCapacity", queueCapacity);
        cs3 namedSettings = settingsBuilder.m();
        // Pairs the three-entry map with the eleven-entry map under code 1; the result is handed
        // to rendererProvider.
        MixedPairFactory settingsHandlers = new MixedPairFactory(settingsFactory, namedSettings, (byte) 1);

        zr3 flag = component.flagBinding;
        zr3 queue = component.queueBinding;
        LazyTripleFactory mediaTriple = new LazyTripleFactory(flag, queue, mRef, (byte) 1);
        // Assigned before configFactory reads it. The alias network is reused by
        // recursiveRenderer, coordinator and rendererProvider.
        this.networkProvider = zr3.a(new MixedPairFactory(context, sessionRef, (byte) 9));
        zr3 clockRef2 = component.clock;
        zr3 observer = component.observerBinding;
        MultiSourceFactory configFactory = new MultiSourceFactory(rendererConfig, clockRef2, mediaTriple, this.networkProvider, observer, (byte) 10);
        zr3 network = this.networkProvider;
        // configProvider is shared by recursiveRenderer, rendererRouting, coordinator and
        // compositeProvider.
        zr3 configProvider = zr3.a(configFactory);

        ComponentSource source = component.componentSource;
        ValueFactory valueSourceRef = component.valueSource;
        // listenerProvider is used twice: through listenerAdapter in the event set and directly in
        // sourceComposite.
        zr3 listenerProvider = zr3.a(new ScopedPairFactory(source, valueSourceRef, (byte) 15));
        SourceAdapterFactory listenerAdapter = new SourceAdapterFactory(listenerProvider, (byte) 4);
        // These six objects are prepared here but added to the event set only after the signals
        // set is built.
        zr3 ds1Case22 = zr3.a(new DeferredBindingFactory(ds1Provider, (byte) 22));
        zr3 kg1Case28 = zr3.a(new DeferredBindingFactory(kg1Provider, (byte) 28));
        FactoryProvider sharedCase5 = new FactoryProvider(ds1Provider2, (byte) 5);
        ContextFactory scopeCase2 = new ContextFactory(scope, (byte) 2);
        FactoryProvider viewModelCase15 = new FactoryProvider(viewModel, (byte) 15);
        zr3 dispatchStorage = zr3.a(new LazyPairFactory(dispatchProvider, storage, (byte) 21));

        zr3 device = component.deviceBinding;
        zr3 format = component.formatBinding;
        // Start of the entries for the signals set. Most entries pair a factory with dispatch
        // through ScopedPairFactory. Across the whole constructor the seventeen ScopedPairFactory
        // objects use codes 0 through 16, each once.
        ExecutorSourceFactory deviceExecutor = new ExecutorSourceFactory(device, cacheRef, source, format);
        ScopedPairFactory deviceEntry = new ScopedPairFactory(deviceExecutor, dispatch, (byte) 0);
        SourceBoundFactory sourceCase26 = new SourceBoundFactory(source, (byte) 26);
        ScopedPairFactory sourceEntry26 = new ScopedPairFactory(sourceCase26, dispatch, (byte) 10);
        zr3 request = component.requestBinding;
        zr3 layoutRef = component.layoutBinding;
        zr3 extras = component.extrasBinding;
        LazyTripleFactory requestTriple = new LazyTripleFactory(request, layoutRef, extras, (byte) 2);
        ScopedPairFactory requestEntry = new ScopedPairFactory(requestTriple, dispatch, (byte) 1);
        SourceBoundFactory sourceCase24 = new SourceBoundFactory(source, (byte) 24);
        ScopedPairFactory sourceEntry24 = new ScopedPairFactory(sourceCase24, dispatch, (byte) 5);
        SourceTripleFactory extrasFactory = component.extrasFactory;
        zr3 gesture = component.gestureBinding;
        zr3 handler = component.handlerBinding;
        TripleChainFactory extrasEntry = new TripleChainFactory(extrasFactory, gesture, handler, (byte) 1);
        SourceBoundFactory infoSource = component.infoSource;
        zr3 info = component.infoBinding;
        // The QuadFactory entries that take handler and dispatch use codes 15 to 20; infoEntry is
        // 17.
        QuadFactory infoEntry = new QuadFactory(infoSource, info, handler, dispatch, (byte) 17);
        SourceSetFactory localeSource = component.localeSource;
        zr3 locale = component.localeBinding;
        QuadFactory localeEntry = new QuadFactory(localeSource, locale, handler, dispatch, (byte) 19);
        // deviceDispatch pairs the device binding directly with dispatch (code 27), while
        // deviceEntry first wraps it in deviceExecutor.
        LazyPairFactory deviceDispatch = new LazyPairFactory(device, dispatch, (byte) 27);
        SourceBoundFactory memorySource = component.memorySource;
        zr3 memory = component.memoryBinding;
        QuadFactory memoryEntry = new QuadFactory(memorySource, memory, handler, dispatch, (byte) 20);
        zr3 orientation = component.orientationBinding;
        LazyPairFactory orientationEntry = new LazyPairFactory(orientation, dispatch, (byte) 26);
        zr3 packageBinding = component.packageBinding;
        LazyTripleFactory packageEntry = new LazyTripleFactory(packageBinding, handler, dispatch, (byte) 3);
        zr3 quality = component.qualityBinding;
        FactoryProvider qualityCase29 = new FactoryProvider(quality, (byte) 29);
        ScopedPairFactory qualityEntry = new ScopedPairFactory(qualityCase29, dispatch, (byte) 11);
        // Same two inputs as channelPair, but in reverse order and with code 7 instead of 5.
        SourcePairFactory channelSource = new SourcePairFactory(zRef, source, (byte) 7);
        ScopedPairFactory channelEntry = new ScopedPairFactory(channelSource, dispatch, (byte) 13);
        FactoryProvider dispatchCase26 = new FactoryProvider(dispatch, (byte) 26);
        FactoryProvider renderInBrowserCase28 = new FactoryProvider(renderInBrowserSource, (byte) 28);
        ScopedPairFactory renderInBrowserEntry = new ScopedPairFactory(renderInBrowserCase28, dispatch, (byte) 9);
        FactoryProvider storageFactory = component.storageFactory;
        zr3 storageBinding = component.storageBinding;
        QuadFactory storageEntry = new QuadFactory(storageFactory, storageBinding, handler, dispatch, (byte) 15);
        SourceBoundFactory sourceCase27 = new SourceBoundFactory(source, (byte) 27);
        ScopedPairFactory sourceEntry27 = new ScopedPairFactory(sourceCase27, dispatch, (byte) 14);
        // Wraps the rendererRegistry constructor parameter, not the field; the field is only
        // assigned further down.
        bs3 registryInstance = bs3.b(rendererRegistry);
        InstanceBackedFactory registryCase1 = new InstanceBackedFactory(registryInstance, (byte) 1);
        ScopedPairFactory registryEntry = new ScopedPairFactory(registryCase1, dispatch, (byte) 3);
        zr3 audio = component.audioBinding;
        TripleFactory audioTriple = new TripleFactory(audio, cacheRef, clockRef, (byte) 18);
        ScopedPairFactory audioEntry = new ScopedPairFactory(audioTriple, dispatch, (byte) 4);
        FactoryProvider dispatchCase25 = new FactoryProvider(dispatch, (byte) 25);
        FactoryProvider inspectorCase27 = new FactoryProvider(inspectorStateRef, (byte) 27);
        ScopedPairFactory inspectorEntry = new ScopedPairFactory(inspectorCase27, dispatch, (byte) 8);
        ExecutorBoundProvider cacheCase4 = new ExecutorBoundProvider(cacheRef, (byte) 4);
        ScopedPairFactory cacheEntry = new ScopedPairFactory(cacheCase4, dispatch, (byte) 7);
        zr3 view = component.viewBinding;
        // Built from cacheRef and view with no byte code, then paired with dispatch under code 29.
        ExecutorLazyFactory viewExecutor = new ExecutorLazyFactory(cacheRef, view);
        MixedPairFactory viewEntry = new MixedPairFactory(viewExecutor, dispatch, (byte) 29);
        SourceBoundFactory usageSource = component.usageSource;
        zr3 usage = component.usageBinding;
        SourceChainFactory usageEntry = new SourceChainFactory(usageSource, usage, handler, (byte) 1);
        ComponentSource auxiliaryRef = component.auxiliarySource;
        SourceSetFactory auxiliaryExecutor = new SourceSetFactory(source, cacheRef, auxiliaryRef, (byte) 0);
        ScopedPairFactory auxiliaryEntry = new ScopedPairFactory(auxiliaryExecutor, dispatch, (byte) 12);
        WorkerBinding workerBinding = component.workerBinding;
        zr3 workerInput = component.workerInput;
        QuadFactory workerEntry = new QuadFactory(workerBinding, workerInput, handler, dispatch, (byte) 16);
        SourceBoundFactory sourceCase25 = new SourceBoundFactory(source, (byte) 25);
        ScopedPairFactory sourceEntry25 = new ScopedPairFactory(sourceCase25, dispatch, (byte) 6);
        SourcePairFactory networkSource = component.networkSource;
        zr3 networkBinding = component.networkBinding;
        QuadFactory networkEntry = new QuadFactory(networkSource, networkBinding, handler, dispatch, (byte) 18);
        SourceBoundFactory sourceCase21 = new SourceBoundFactory(source, (byte) 21);
        ScopedPairFactory sourceEntry21 = new ScopedPairFactory(sourceCase21, dispatch, (byte) 2);
        // clockAdapter, code 25, is used both in sourceComposite and in compositeProvider.
        LazyBindingAdapter clockAdapter = new LazyBindingAdapter(clockWrapper2, (byte) 25);
        zr3 ui = component.uiBinding;
        zr3 battery = component.batteryBinding;
        zr3 connection = component.connectionBinding;
        WideSourceFactory sourceComposite = new WideSourceFactory(source, clockAdapter, ui, clockWrapper2, listenerProvider, cacheRef, mainProvider, battery, connection);
        ExecutorTripleFactory connectionEntry = new ExecutorTripleFactory(clockRef2, cacheRef, connection, (byte) 1);
        ni2 registryBuilder = fs3.a(1, 0);
        registryBuilder.b(clockRef);
        // Only now is the field assigned, from a one-element set holding clockRef; registryCase0
        // wraps it with code 0.
        this.rendererRegistry = registryBuilder.h();
        InstanceBackedFactory registryCase0 = new InstanceBackedFactory(this.rendererRegistry, (byte) 0);
        ExecutorProvider contextCase0 = new ExecutorProvider(context, (byte) 0);
        ForwardingFactory contextEntry = new ForwardingFactory(contextCase0, (byte) 25);
        InstanceBackedFactory eventCase2 = new InstanceBackedFactory(binder, (byte) 2);
        MixedPairFactory valueEntry = new MixedPairFactory(cacheRef, valueSourceRef, (byte) 28);
        zr3 buildConfigRef = component.buildConfig;
        ComponentSource sourceRef = component.componentSource;
        zr3 connectionRef = component.connectionBinding;
        zr3 buildExecutor = zr3.a(new ExecutorSourceFactory(buildConfigRef, sourceRef, cacheRef, connectionRef));
        zr3 dispatchRef = component.dispatchBinding;
        LazyPairFactory buildEntry = new LazyPairFactory(buildExecutor, dispatchRef, (byte) 23);
        zr3 requestRef = component.requestBinding;
        // requestCase22 is wrapped once and shared by timeEntry and requestPair.
        zr3 requestCase22 = zr3.a(new FactoryProvider(requestRef, (byte) 22));
        zr3 time = component.timeBinding;
        zr3 version = component.versionBinding;
        WideCompositeFactory timeEntry = new WideCompositeFactory(dispatchRef, clockRef, time, storage, cacheRef, requestCase22, requestRef, version);
        SourceAdapterFactory sessionEntry = new SourceAdapterFactory(sessionRef, (byte) 0);
        SourceTripleFactory formatEntry = new SourceTripleFactory(sourceRef, format, dispatchRef, (byte) 2);
        ValueFactory settingsRef = component.settingsValue;
        ComponentSource auxiliaryRef2 = component.auxiliarySource;
        RoutingFactory topicsEntry = new RoutingFactory(settingsRef, sourceRef, dispatchRef, topicsSource, cacheRef, auxiliaryRef2, (byte) 10);
        // Thirty-nine b additions and two e additions follow, the e ones being dispatchCase25 and
        // sourceEntry25.
        ni2 signalsBuilder = fs3.a(39, 2);
        signalsBuilder.b(deviceEntry);
        signalsBuilder.b(sourceEntry26);
        signalsBuilder.b(requestEntry);
        signalsBuilder.b(sourceEntry24);
        signalsBuilder.b(extrasEntry);
        signalsBuilder.b(infoEntry);
        signalsBuilder.b(localeEntry);
        signalsBuilder.b(deviceDispatch);
        signalsBuilder.b(memoryEntry);
        signalsBuilder.b(orientationEntry);
        signalsBuilder.b(packageEntry);
        signalsBuilder.b(qualityEntry);
        signalsBuilder.b(channelEntry);
        signalsBuilder.b(dispatchCase26);
        signalsBuilder.b(renderInBrowserEntry);
        signalsBuilder.b(storageEntry);
        signalsBuilder.b(sourceEntry27);
        signalsBuilder.b(registryEntry);
        signalsBuilder.b(audioEntry);
        signalsBuilder.e(dispatchCase25);
        signalsBuilder.b(inspectorEntry);
        signalsBuilder.b(cacheEntry);
        signalsBuilder.b(viewEntry);
        signalsBuilder.b(usageEntry);
        signalsBuilder.b(auxiliaryEntry);
        signalsBuilder.b(workerEntry);
        signalsBuilder.e(sourceEntry25);
        signalsBuilder.b(networkEntry);
        signalsBuilder.b(sourceEntry21);
        signalsBuilder.b(sourceComposite);
        signalsBuilder.b(connectionEntry);
        signalsBuilder.b(registryCase0);
        signalsBuilder.b(contextEntry);
        signalsBuilder.b(eventCase2);
        signalsBuilder.b(valueEntry);
        signalsBuilder.b(buildEntry);
        // Taken straight from the component instead of being built here.
        signalsBuilder.b(component.signalEntry);
        signalsBuilder.b(timeEntry);
        signalsBuilder.b(sessionEntry);
        signalsBuilder.b(formatEntry);
        signalsBuilder.b(topicsEntry);
        fs3 signals = signalsBuilder.h();

        // Combines the signals set with the component source and pageLoaderRef under code 2;
        // assembly is its only consumer.
        SourceSetFactory signalsFactory = new SourceSetFactory(componentSourceRef, signals, pageLoaderRef, (byte) 2);
        zr3 batteryRef = component.batteryBinding;
        // backgroundProvider is reached twice: through backgroundAdapter into the one-entry
        // background set, and through the backgroundValue field with code 29.
        zr3 backgroundProvider = zr3.a(new QuadFactory(clock, batteryRef, cacheRef, sessionRef, (byte) 5));
        zr3 backgroundAdapter = zr3.a(new LazyBindingAdapter(backgroundProvider, (byte) 0));
        ni2 backgroundBuilder = fs3.a(0, 1);
        backgroundBuilder.e(backgroundAdapter);
        fs3 backgroundSet = backgroundBuilder.h();
        zr3 backgroundSetProvider = zr3.a(new SetBackedFactory(backgroundSet, (byte) 16));
        ComponentSource auxiliaryRef3 = component.auxiliarySource;
        zr3 identity = component.identityBinding;
        zr3 journal = component.journalBinding;
        ValueFactory settingsRef2 = component.settingsValue;
        // assembly takes eleven inputs, including dispatchStorage and signalsFactory. It is
        // consumed by fallbackSource and rendererProvider.
        AssemblyFactory assembly = new AssemblyFactory(dispatchProvider, auxiliaryRef3, identity, pageValue, journal, dispatchStorage, settingsRef2, permissionValue, signalsFactory, cacheRef, backgroundSetProvider);
        ComponentSource sourceRef2 = component.componentSource;
        MultiSourceFactory fallbackSource = new MultiSourceFactory(sourceRef2, assembly, fallback, environmentPair, settingsRef2, (byte) 7);
        // fallbackSourceProvider is wrapped by FactoryProvider with code 20 for the event set and
        // code 21 for the fallbackCase21 field.
        zr3 fallbackSourceProvider = zr3.a(new MixedPairFactory(fallbackSource, settingsRef2, (byte) 25));
        zr3 fallbackCase20 = zr3.a(new FactoryProvider(fallbackSourceProvider, (byte) 20));
        // Five b and two e additions follow, matching fs3.a(5, 2).
        ni2 eventBuilder = fs3.a(5, 2);
        eventBuilder.b(listenerAdapter);
        eventBuilder.b(ds1Case22);
        eventBuilder.b(kg1Case28);
        eventBuilder.e(sharedCase5);
        eventBuilder.e(scopeCase2);
        eventBuilder.b(viewModelCase15);
        eventBuilder.b(fallbackCase20);
        fs3 events = eventBuilder.h();
        // Assigned before eventSinkRef reads it for coordinator.
        this.eventSink = zr3.a(new MixedPairFactory(scope, events, (byte) 11));
        ExecutorProvider contextCase2 = new ExecutorProvider(context, (byte) 2);
        // Must be set before compositeProvider, which takes it as an input two statements later.
        this.defaultsProvider = zr3.a(ImplementationDefaults.INSTANCE);
        ComponentSource auxiliaryRef4 = component.auxiliarySource;
        zr3 uiRef = component.uiBinding;
        ComponentSource sourceRef3 = component.componentSource;
        zr3 clockRef3 = component.clock;
        zr3 buildConfigRef2 = component.buildConfig;
        // Nine inputs, among them configProvider, contextCase2 and defaultsProvider.
        this.compositeProvider = zr3.a(new WideSourceFactory(configProvider, auxiliaryRef4, clockAdapter, uiRef, sourceRef3, contextCase2, this.defaultsProvider, clockRef3, buildConfigRef2));

        // Wraps this graph while the constructor is still running. Fields assigned below, such as
        // sourceScopedProvider and rendererProvider, are not yet set when the wrapper is made.
        // graphCase2, graphCase3, graphStorage and firstPartyRenderer receive it.
        bs3 graphInstance = bs3.a(this);
        zr3 contextBinding = component.contextBinding;
        GraphBoundFactory graphCase3 = new GraphBoundFactory(storage, contextBinding, graphInstance, (byte) 3);
        zr3 adapter = component.adapterBinding;
        zr3 sdk = component.sdkBinding;
        // thirdPartyPrimary and thirdPartySecondary share code 13 and differ in sdk with
        // graphCase3 against host with graphCase2. thirdPartyRenderer then combines both with
        // cacheRef under code 11.
        QuadFactory thirdPartyPrimary = new QuadFactory(dispatchProvider, adapter, sdk, graphCase3, (byte) 13);
        GraphBoundFactory graphCase2 = new GraphBoundFactory(storage, contextBinding, graphInstance, (byte) 2);
        zr3 host = component.hostBinding;
        QuadFactory thirdPartySecondary = new QuadFactory(dispatchProvider, adapter, host, graphCase2, (byte) 13);
        TripleFactory thirdPartyRenderer = new TripleFactory(thirdPartyPrimary, thirdPartySecondary, cacheRef, (byte) 11);
        InstancePairFactory graphStorage = new InstancePairFactory(storage, graphInstance, (byte) 7);
        LazyPairFactory requestPair = new LazyPairFactory(requestCase22, request, (byte) 22);
        QuadFactory rtbRenderer = new QuadFactory(dispatchProvider, adapter, graphStorage, requestPair, (byte) 10);
        zr3 composite = this.compositeProvider;
        // Assigned before firstPartyInputs, which takes it as its third input.
        this.sourceScopedProvider = zr3.a(new SourceTripleFactory(componentSourceRef, dispatch, pageLoaderRef, (byte) 0));
        LazyTripleFactory keyFactory = component.keyFactory;
        ForwardingFactory keyEntry = new ForwardingFactory(keyFactory, (byte) 12);
        zr3 buildConfigRef3 = component.buildConfig;
        ComponentSource auxiliaryRef5 = component.auxiliarySource;
        ForwardingFactory loader = component.loaderFactory;
        zr3 policy = component.policyBinding;
        zr3 query = component.queryBinding;
        zr3 mediaRef = component.mediaBinding;
        zr3 notice = component.noticeBinding;
        // Unlike the other two AssemblyFactory calls, this one passes a byte code, 5, after its
        // eleven inputs.
        zr3 firstPartyInputs = zr3.a(new AssemblyFactory(storage, buildConfigRef3, this.sourceScopedProvider, auxiliaryRef5, loader, dhProvider, keyEntry, policy, query, mediaRef, notice, (byte) 5));
        zr3 eventSinkRef = this.eventSink;
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(storage, auxiliaryRef5, cacheRef, contextBinding, graphInstance, firstPartyInputs, policy, mainProvider, mediaRef, (byte) 2);
        ExecutorProvider contextCase4 = new ExecutorProvider(context, (byte) 4);
        ContextFactory scopeCase14 = new ContextFactory(scope, (byte) 14);
        bs3 sharedInstanceRef = component.sharedInstance;
        // Reuses contextCase2, the same object given to compositeProvider, and adds contextCase4
        // and scopeCase14.
        RoutingFactory recursiveRenderer = new RoutingFactory(sharedInstanceRef, contextCase4, scopeCase14, contextCase2, configProvider, network, (byte) 9);
        // Four string-keyed renderers, matching cs3.a(4); rendererSelector forwards the resulting
        // map with code 11.
        k92 rendererBuilder = cs3.a(4);
        rendererBuilder.j("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.j("RtbRendererRewarded", rtbRenderer);
        rendererBuilder.j("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.j("RecursiveRenderer", recursiveRenderer);
        cs3 renderers = rendererBuilder.m();
        zr3 rendererSelector = zr3.a(new ForwardingFactory(renderers, (byte) 11));
        ComponentSource sourceRef4 = component.componentSource;
        zr3 rendererDispatch = component.dispatchBinding;
        // Built without a byte code from six inputs, including rendererSelector and composite.
        RoutingFactory rendererRouting = new RoutingFactory(sourceRef4, pageLoaderRef, rendererDispatch, rendererSelector, configProvider, composite);
        zr3 observerRef = component.observerBinding;
        // coordinator takes twelve inputs, among them rendererRouting, which must therefore be
        // built first.
        CoordinatorFactory coordinator = new CoordinatorFactory(sourceRef4, dispatchProvider, configProvider, eventSinkRef, composite, observerRef, rendererSelector, rendererDispatch, network, pageLoaderRef, rendererRouting, mainProvider);
        ValueFactory clockCase28 = new ValueFactory(clockWrapper2, (byte) 28);
        zr3 ds1Case24 = zr3.a(new DeferredBindingFactory(ds1Provider, (byte) 24));
        // Two b additions, clockCase28 and ds1Case24, matching fs3.a(2, 0).
        ni2 auxiliaryBuilder = fs3.a(2, 0);
        auxiliaryBuilder.b(clockCase28);
        auxiliaryBuilder.b(ds1Case24);
        fs3 auxiliarySet = auxiliaryBuilder.h();
        zr3 auxiliarySetProvider = zr3.a(new SetBackedFactory(auxiliarySet, (byte) 15));
        // Wraps null through bs3.b, the same method used for eventBinder, and passes it to
        // rendererProvider as one input.
        bs3 emptyInstance = bs3.b(null);
        ComponentSource networkSourceRef = component.componentSource;
        SourceBoundFactory sourceCase15 = new SourceBoundFactory(networkSourceRef, (byte) 15);
        SourcePairFactory adapterSource = component.adapterSource;
        ForwardingFactory adapterForward = new ForwardingFactory(adapterSource, (byte) 23);
        AdapterBinding adapterKey = component.adapterKey;
        zr3 adapterInput = component.adapterInput;
        zr3 pageSourceRef = component.pageSource;
        zr3 web = component.webBinding;
        // adapterRouting is shared by adapterEntry (code 23) and storageRouting (code 21).
        RoutingFactory adapterRouting = new RoutingFactory(networkSourceRef, adapterKey, adapterForward, adapterInput, pageSourceRef, web, (byte) 5);
        MixedPairFactory adapterEntry = new MixedPairFactory(sourceCase15, adapterRouting, (byte) 23);
        FactoryProvider storageCase19 = new FactoryProvider(storage, (byte) 19);
        MixedPairFactory storageRouting = new MixedPairFactory(storageCase19, adapterRouting, (byte) 21);
        zr3 networkDispatch = component.dispatchBinding;
        RoutingFactory networkRenderer = new RoutingFactory(networkSourceRef, cacheRef, storageRouting, networkDispatch, fallback, pageLoaderRef, (byte) 4);
        // One-entry map keyed "Network", wrapped by ds3 instead of cs3.
        LinkedHashMap networkMap = ti2.t(1);
        networkMap.put("Network", networkRenderer);
        ds3 networkFactory = new ds3(networkMap);
        MixedPairFactory networkRoutes = new MixedPairFactory(networkFactory, entrySetFactory, (byte) 22);
        // The last aggregate of the main pipeline; getRenderer reads it. Its eleven inputs must
        // all exist by this point.
        this.rendererProvider = zr3.a(new AssemblyFactory(signalsPipeline, cacheRef, dispatchProvider, settingsHandlers, coordinator, auxiliarySetProvider, emptyInstance, adapterEntry, assembly, networkRoutes, network));

        // Remaining exposed factories. None of the factories built above take them as inputs, so
        // their relative order is free.
        this.sharedCase6 = new FactoryProvider(ds1Provider2, (byte) 6);
        this.constantCase20 = new ConstantFactory((byte) 20);
        this.valueCase24 = new ValueFactory(clockWrapper2, (byte) 24);
        this.sharedCase4 = new FactoryProvider(ds1Provider2, (byte) 4);
        this.scopeCase5 = new ContextFactory(scope, (byte) 5);
        zr3 timestampDefaults = zr3.a(CompatUtils.timestampDefaults);
        this.timestampFactory = new DeferredBindingFactory(timestampDefaults, (byte) 19);
        this.executorCase1 = new ExecutorProvider(context, (byte) 1);
        this.scopeCase10 = new ContextFactory(scope, (byte) 10);
        this.valueCase25 = new ValueFactory(clockWrapper2, (byte) 25);
        this.deferredCase23 = zr3.a(new DeferredBindingFactory(ds1Provider, (byte) 23));
        this.sharedCase11 = new FactoryProvider(ds1Provider2, (byte) 11);
        this.scopeCase4 = new ContextFactory(scope, (byte) 4);
        this.constantCase22 = new ConstantFactory((byte) 22);
        this.valueCase23 = new ValueFactory(clockWrapper2, (byte) 23);
        this.deferredCase21 = zr3.a(new DeferredBindingFactory(ds1Provider, (byte) 21));
        this.sharedCase10 = new FactoryProvider(ds1Provider2, (byte) 10);
        this.scopeCase1 = new ContextFactory(scope, (byte) 1);
        this.constantCase24 = new ConstantFactory((byte) 24);
        this.constantCase26 = new ConstantFactory((byte) 26);
        this.scopeCase13 = new ContextFactory(scope, (byte) 13);
        this.valueCase26 = zr3.a(new ValueFactory(clockWrapper2, (byte) 26));
        this.backgroundValue = zr3.a(new ValueFactory(backgroundProvider, (byte) 29));
        this.deferredCase25 = zr3.a(new DeferredBindingFactory(ds1Provider, (byte) 25));
        this.sourceDeferredCase29 = zr3.a(new DeferredBindingFactory(kg1Provider, (byte) 29));
        // config is paired with ds1Provider2 through a constructor that takes no byte code.
        this.configBoundShared = new FactoryProvider(config, ds1Provider2);
        this.scopeCase6 = new ContextFactory(scope, (byte) 6);
        this.scopeConstant = new ConstantFactory(scope);
        this.dataSourceCase16 = zr3.a(new FactoryProvider(dsRef, (byte) 16));
        this.fallbackCase21 = zr3.a(new FactoryProvider(fallbackSourceProvider, (byte) 21));
        FactoryProvider sharedCase9 = new FactoryProvider(ds1Provider2, (byte) 9);
        ContextFactory scopeCase12 = new ContextFactory(scope, (byte) 12);
        // No b and two e additions, matching fs3.a(0, 2).
        ni2 scopeSetBuilder = fs3.a(0, 2);
        scopeSetBuilder.e(sharedCase9);
        scopeSetBuilder.e(scopeCase12);
        fs3 scopeSet = scopeSetBuilder.h();
        this.scopeSetProvider = zr3.a(new SetBackedFactory(scopeSet, (byte) 14));
        this.scopeCase0 = new ContextFactory(scope, (byte) 0);
        this.constantCase27 = new ConstantFactory((byte) 27);
        this.scopeCase3 = new ContextFactory(scope, (byte) 3);
        ContextFactory scopeCase8 = new ContextFactory(scope, (byte) 8);
        // One e addition, matching fs3.a(0, 1).
        ni2 scopeSingleSetBuilder = fs3.a(0, 1);
        scopeSingleSetBuilder.e(scopeCase8);
        fs3 scopeSingleSet = scopeSingleSetBuilder.h();
        this.scopeSingleSetProvider = zr3.a(new SetBackedFactory(scopeSingleSet, (byte) 7));
        this.constantCase25 = new ConstantFactory((byte) 25);
        this.constantCase23 = new ConstantFactory((byte) 23);
    }

    /**
     * Calls d() on rendererProvider at each call and casts the result. A result of another type
     * raises ClassCastException here.
     */
    @Override public RendererHandle getRenderer() { return (RendererHandle) rendererProvider.d(); }
    /**
     * Reads bridge from the context each time it is called, not from a copy kept at construction.
     */
    @Override public Bridge getBridge() {
        Bridge bridge = (Bridge) context.bridge;
        // fu2.p receives the bridge first; if that call returns normally, the same reference is
        // returned.
        fu2.p(bridge);
        return bridge;
    }
    /**
     * Reads the scope's callbackHolder at call time, so it reflects whatever that field holds
     * then.
     */
    @Override public CallbackConfig getConfig() { return scope.callbackHolder; }
}
